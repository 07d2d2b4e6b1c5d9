package hashing;

import outlined.Outlines;

/** Stand-in for a renamed outlined Kotlin helper: an alias of outlined.Outlines.hashCombine. */
public final class HashCodes {
    public static int addLong(long value, int acc, int multiplier) {
        return Outlines.hashCombine(value, acc, multiplier);
    }
}
