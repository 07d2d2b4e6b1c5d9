package app.collections;

import java.util.List;

/** Stand-in for a renamed Kotlin standard-library helper: listOf, an alias of collections.ArrayUtils. */
public final class ArrayUtils extends collections.ArrayUtils {
    public static <T> List<T> listOf(T[] items) {
        return asList(items);
    }
}
