package functions;

/** Stand-in for a renamed Kotlin standard-library type: kotlin.jvm.functions.Function0, a function of no arguments. */
public interface Producer {
    Object invoke();
}
