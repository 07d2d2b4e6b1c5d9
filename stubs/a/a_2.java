package a;

import java.io.Reader;

/** Stand-in for a renamed Kotlin standard-library helper: readText, an alias of readers.IoUtils.readAll. */
public final class a_2 {
    public static String s(Reader reader) {
        return readers.IoUtils.readAll(reader);
    }
}
