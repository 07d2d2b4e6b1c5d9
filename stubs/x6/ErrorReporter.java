package x6;

/** Stand-in for a renamed outlined Kotlin helper: error(message), an alias of x6.h_2.a (always throws). */
public final class ErrorReporter {
    public static void report(String message) {
        h_2.a(message);
    }
}
