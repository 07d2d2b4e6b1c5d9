package j8;

import collections.ArrayUtils;

import java.util.ArrayList;

/** Stand-in for a renamed Kotlin standard-library helper: arrayListOf, an alias of collections.ArrayUtils. */
public final class j_2 {
    public static <T> ArrayList<T> T(T[] items) {
        return ArrayUtils.toArrayList(items);
    }
}
