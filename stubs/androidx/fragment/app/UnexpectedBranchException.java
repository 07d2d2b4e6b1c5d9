package androidx.fragment.app;

/** Stand-in for a renamed Kotlin standard-library type: kotlin.NoWhenBranchMatchedException. */
public class UnexpectedBranchException extends RuntimeException {
    public UnexpectedBranchException() {
    }
}
