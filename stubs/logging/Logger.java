package logging;

/** Stand-in for a renamed outlined Kotlin helper: error(message), an alias of x6.h_2.a (always throws). */
public final class Logger {
    public static void warn(String message) {
        x6.h_2.a(message);
    }
}
