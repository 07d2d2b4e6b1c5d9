package functions;

/** Stand-in for a renamed Kotlin standard-library type: kotlin.jvm.functions.Function1, a one-argument function. */
public interface Transformer {
    Object invoke(Object value);
}
