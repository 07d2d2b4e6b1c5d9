package gb;

import java.io.Closeable;

import math.MathUtils;

/** Stand-in for renamed Kotlin standard-library helpers: closeFinally and roundToInt, aliases of gb.Closeables and math.MathUtils. */
public final class b_2 {
    public static void i(Closeable closeable, Throwable cause) {
        Closeables.closeSuppressed(closeable, cause);
    }

    public static int A(double value) {
        return MathUtils.round(value);
    }
}
