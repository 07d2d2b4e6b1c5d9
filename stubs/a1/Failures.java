package a1;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Stand-in for renamed outlined failure helpers: fail throws with prefix + value (an alias of
 * logging.Logger.errorFor); reportFailure logs a reflective call that could not be made.
 */
public final class Failures {
    public static void fail(Object value, String prefix) {
        logging.Logger.errorFor(value, prefix);
    }

    public static void reportFailure(String prefix, Method method, ReflectiveOperationException cause) {
        Log.w("Failures", prefix + method, cause);
    }
}
