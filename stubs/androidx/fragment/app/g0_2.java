package androidx.fragment.app;

/** Stand-in for a renamed Kotlin standard-library type: NoWhenBranchMatchedException, an alias of UnexpectedBranchException. */
public final class g0_2 extends UnexpectedBranchException {
}
