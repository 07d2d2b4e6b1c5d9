package lang;

/** Stand-in for a renamed Kotlin standard-library helper: Intrinsics.areEqual, an alias of checks.NullSafeEquals. */
public final class NullSafeEquals extends checks.NullSafeEquals {
    public static boolean equal(Object a, Object b) {
        return areEqual(a, b);
    }
}
