package collections;

import java.util.Collection;

/** Stand-in for a renamed Kotlin standard-library helper: collectionSizeOrDefault. */
public class IterableUtils {
    /** The size of a Collection, else the given default (used as an initial capacity). */
    public static int sizeOrDefault(Iterable<?> items, int defaultSize) {
        return items instanceof Collection ? ((Collection<?>) items).size() : defaultSize;
    }
}
