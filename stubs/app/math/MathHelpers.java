package app.math;

import math.MathUtils;

/** Stand-in for a renamed Kotlin standard-library helper: roundToInt, an alias of math.MathUtils.round. */
public final class MathHelpers {
    public static int roundToInt(double value) {
        return MathUtils.round(value);
    }
}
