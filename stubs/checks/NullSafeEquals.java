package checks;

/** Stand-in for a renamed Kotlin standard-library helper: Intrinsics.areEqual, a null-safe equals. */
public class NullSafeEquals {
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
