package logging;

/**
 * Stand-in for renamed outlined Kotlin helpers: error(message), which always throws
 * IllegalStateException with the message (errorFor with prefix + value).
 */
public final class Logger {
    public static void error(String message) {
        throw new IllegalStateException(message);
    }

    public static void errorFor(Object value, String prefix) {
        error(prefix + value);
    }
}
