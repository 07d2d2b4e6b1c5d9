package validation;

/**
 * Stand-in for renamed outlined builder checks: failOnNull throws NullPointerException and
 * failOnMissing throws IllegalStateException (x6.h_2.a), each with the message.
 */
public final class Failures {
    public static void failOnNull(String message) {
        throw new NullPointerException(message);
    }

    public static void failOnMissing(String message) {
        x6.h_2.a(message);
    }
}
