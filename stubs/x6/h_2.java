package x6;

/**
 * Stand-in for a renamed outlined Kotlin helper: error(message), which always throws
 * IllegalStateException carrying the message (callers never use a return).
 */
public final class h_2 {
    public static void a(String message) {
        throw new IllegalStateException(message);
    }
}
