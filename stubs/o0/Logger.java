package o0;

/** Stand-in for renamed outlined Kotlin helpers: error(message), aliases of x6.h_2.a (always throw). */
public final class Logger {
    public static void error(String message) {
        x6.h_2.a(message);
    }

    public static void errorFor(Object value, String prefix) {
        x6.h_2.a(prefix + value);
    }
}
