package shared;

/** Stand-in for renamed outlined Kotlin helpers: an alias of logging.LogUtils. */
public final class LogUtils extends logging.LogUtils {
    public static void logFailure(String prefix, String message, String tag) {
        log(prefix, message, tag);
    }
}
