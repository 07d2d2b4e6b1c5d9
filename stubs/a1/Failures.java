package a1;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Stand-in for renamed outlined failure helpers: fail throws with prefix + value (an alias of
 * x6.h_2.a); reportFailure logs a reflective call that could not be made.
 */
public final class Failures {
    public static void fail(Object value, String prefix) {
        x6.h_2.a(prefix + value);
    }

    public static void reportFailure(String prefix, Method method, ReflectiveOperationException cause) {
        Log.w("Failures", prefix + method, cause);
    }
}
