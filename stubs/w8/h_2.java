package w8;

import checks.NullSafeEquals;

/** Stand-in for a renamed Kotlin standard-library helper: Intrinsics.areEqual, an alias of checks.NullSafeEquals. */
public final class h_2 {
    public static boolean a(Object a, Object b) {
        return NullSafeEquals.areEqual(a, b);
    }
}
