package gb;

import java.io.Closeable;
import kotlin.math.MathKt;

/** Stand-in for renamed Kotlin standard-library helpers: closeFinally and roundToInt, aliases of gb.Closeables and MathKt. */
public final class b_2 {
    public static void i(Closeable closeable, Throwable cause) {
        Closeables.closeSuppressed(closeable, cause);
    }

    public static int A(double value) {
        return MathKt.roundToInt(value);
    }
}
