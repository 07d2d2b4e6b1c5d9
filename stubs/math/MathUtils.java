package math;

/** Stand-in for a renamed Kotlin standard-library helper: kotlin.math roundToInt. */
public class MathUtils {
    /** Rounds half up; NaN throws, values beyond the int range are clamped. */
    public static int round(double value) {
        if (Double.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) Math.round(value);
    }

    public static int round(float value) {
        return round((double) value);
    }
}
