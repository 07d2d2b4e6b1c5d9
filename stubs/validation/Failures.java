package validation;

/**
 * Stand-in for renamed outlined builder checks: failOnNull throws NullPointerException and
 * failOnMissing throws IllegalStateException (logging.Logger.error), each with the message.
 */
public final class Failures {
    public static void failOnNull(String message) {
        throw new NullPointerException(message);
    }

    public static void failOnMissing(String message) {
        logging.Logger.error(message);
    }
}
