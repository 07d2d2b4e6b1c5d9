package j8;

import collections.IterableUtils;

/** Stand-in for a renamed Kotlin standard-library helper: collectionSizeOrDefault, an alias of collections.IterableUtils. */
public final class k {
    public static int V(Iterable<?> items, int defaultSize) {
        return IterableUtils.sizeOrDefault(items, defaultSize);
    }
}
