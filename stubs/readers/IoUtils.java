package readers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;

/**
 * Stand-in for renamed Kotlin standard-library IO helpers (kotlin.io readText, copyTo). As in
 * Kotlin, IOException is thrown without being declared.
 */
public class IoUtils {
    /** Reads the Reader to its end, without closing it. */
    public static String readAll(Reader reader) {
        StringWriter out = new StringWriter();
        char[] buffer = new char[8192];
        try {
            for (int n = reader.read(buffer); n >= 0; n = reader.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw IoUtils.<RuntimeException>sneaky(e);
        }
        return out.toString();
    }

    /** Copies the stream to its end with an 8 KiB buffer; returns the number of bytes copied. */
    public static long copy(InputStream in, OutputStream out) {
        long total = 0;
        byte[] buffer = new byte[8192];
        try {
            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
                total += n;
            }
        } catch (IOException e) {
            throw IoUtils.<RuntimeException>sneaky(e);
        }
        return total;
    }

    /** Rethrows a checked exception without declaring it, as Kotlin code does. */
    @SuppressWarnings("unchecked")
    public static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
