package logging;

import android.util.Log;

/** Stand-in for renamed outlined Kotlin helpers: a logged failure message, string concatenation and an error for an unhandled value. */
public class LogUtils {
    /** Logs prefix + message under tag as a warning. */
    public static void log(String prefix, String message, String tag) {
        Log.w(tag, prefix + message);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    /** The failure to throw for a value no writer handles. */
    public static RuntimeException asError(Object value) {
        return new IllegalArgumentException("No writer for " + value.getClass().getName());
    }
}
