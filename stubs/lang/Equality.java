package lang;

/** Stand-in for a renamed Kotlin standard-library helper: Intrinsics.areEqual, an alias of checks.NullSafeEquals. */
public final class Equality extends checks.NullSafeEquals {
}
