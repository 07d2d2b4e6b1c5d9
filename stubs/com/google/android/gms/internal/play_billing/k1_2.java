package com.google.android.gms.internal.play_billing;

import java.util.Arrays;
import java.util.List;
import kotlin.ranges.RangesKt;

/**
 * Stand-in for renamed general helpers: coerceIn (aliases of RangesKt), a non-negative argument
 * check, and the joining of two coroutine-context elements (used only by unreached library code).
 */
public final class k1_2 {
    public static float s(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static int t(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /** Throws IllegalArgumentException when value is negative; returns value otherwise. */
    public static int l(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " must not be negative: " + value);
        }
        return value;
    }

    /** CoroutineContext.plus: the combined context, kept as its elements in order. */
    public static List<Object> N(Object first, Object second) {
        return Arrays.asList(first, second);
    }
}
