package j8;

import collections.CollectionUtils;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

/** Stand-in for a renamed Kotlin standard-library helper: sortedWith/toList/toSet, aliases of collections.CollectionUtils. */
public final class i_2 {
    public static <T> List<T> f0(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionUtils.sortedWith(items, comparator);
    }

    public static <T> List<T> j0(Iterable<? extends T> items) {
        return CollectionUtils.toList(items);
    }

    public static <T> Set<T> k0(Iterable<? extends T> items) {
        return CollectionUtils.toSet(items);
    }
}
