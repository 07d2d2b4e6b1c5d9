package a;

import java.io.Reader;
import java.util.Collections;
import java.util.List;

/** Stand-in for renamed Kotlin standard-library helpers: compareValues, listOf(element) and readText. */
public final class IoUtils extends readers.IoUtils {
    /** Kotlin compareValues: null sorts before any value, otherwise compareTo. */
    public static int compareValues(Comparable a, Comparable b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }

    public static <T> List<T> singletonList(T element) {
        return Collections.singletonList(element);
    }

    public static String readText(Reader reader) {
        return readAll(reader);
    }
}
