package w8;

/** Stand-in for a renamed Kotlin standard-library helper: Intrinsics.areEqual, an alias of checks.NullSafeEquals. */
public final class NullSafeEquals extends checks.NullSafeEquals {
}
