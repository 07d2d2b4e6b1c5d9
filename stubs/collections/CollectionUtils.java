package collections;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.jvm.functions.Function1;

/** Stand-in for a renamed Kotlin standard-library helper: the Iterable/List extension functions the tree calls. */
public class CollectionUtils {
    /**
     * Kotlin joinToString with its default mask: bit 0 defaults the separator to ", ", bits 1 and 2
     * the prefix and postfix to "", bit 5 the transform to none (bits 3 and 4, limit and
     * truncation, always keep their defaults: no limit).
     */
    public static String joinToString(Iterable<?> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        if ((mask & 2) != 0) {
            prefix = "";
        }
        if ((mask & 4) != 0) {
            postfix = "";
        }
        if ((mask & 32) != 0) {
            transform = null;
        }
        StringBuilder sb = new StringBuilder(prefix);
        int count = 0;
        for (Object item : items) {
            if (++count > 1) {
                sb.append(separator);
            }
            if (transform != null) {
                sb.append((CharSequence) transform.invoke(item));
            } else if (item == null || item instanceof CharSequence) {
                sb.append((CharSequence) item);
            } else if (item instanceof Character) {
                sb.append(((Character) item).charValue());
            } else {
                sb.append(item.toString());
            }
        }
        return sb.append(postfix).toString();
    }

    /** A new list with the items in iteration order. */
    public static <T> List<T> toList(Iterable<? extends T> items) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            list.add(item);
        }
        return list;
    }

    /** A new insertion-ordered set of the items. */
    public static <T> Set<T> toSet(Iterable<? extends T> items) {
        Set<T> set = new LinkedHashSet<>();
        for (T item : items) {
            set.add(item);
        }
        return set;
    }

    /** The first n items (n must not be negative). */
    public static <T> List<T> take(List<? extends T> items, int n) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested element count " + n + " is less than zero.");
        }
        return new ArrayList<>(items.subList(0, Math.min(n, items.size())));
    }

    public static <T> T firstOrNull(List<? extends T> items) {
        return items.isEmpty() ? null : items.get(0);
    }

    /** A sorted copy; the sort is stable, so equal items keep their order. */
    public static <T> List<T> sortedWith(Iterable<? extends T> items, Comparator<? super T> comparator) {
        List<T> list = toList(items);
        Collections.sort(list, comparator);
        return list;
    }
}
