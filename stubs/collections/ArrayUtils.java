package collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for a renamed Kotlin standard-library helper: listOf(array) and arrayListOf(array). */
public class ArrayUtils {
    /** A fixed-size list view of the array, in array order. */
    public static <T> List<T> asList(T[] items) {
        return Arrays.asList(items);
    }

    /** A new mutable list holding the array's items. */
    public static <T> ArrayList<T> toArrayList(T[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static <T> ArrayList<T> arrayListOf(T[] items) {
        return toArrayList(items);
    }
}
