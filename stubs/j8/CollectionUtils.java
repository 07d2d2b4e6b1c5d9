package j8;

import java.util.Comparator;
import java.util.List;

/** Stand-in for a renamed Kotlin standard-library helper: an alias of collections.CollectionUtils. */
public final class CollectionUtils extends collections.CollectionUtils {
    public static <T> List<T> sortedCopy(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return sortedWith(items, comparator);
    }
}
