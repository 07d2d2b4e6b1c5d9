package j7;

import outlined.Outlines;

/** Stand-in for a renamed outlined Kotlin helper: an alias of outlined.Outlines.hashCombine. */
public final class HashUtils {
    public static int combine(long value, int acc, int multiplier) {
        return Outlines.hashCombine(value, acc, multiplier);
    }
}
