package e6;

import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in for a renamed Kotlin standard-library helper: InputStream.copyTo, an alias of readers.IoUtils.copy. */
public final class v_2 {
    public static long g(InputStream in, OutputStream out) {
        return readers.IoUtils.copy(in, out);
    }
}
