package app.functions;

/** Stand-in for a renamed Kotlin standard-library type: Function1, a one-argument function (apply). */
public interface Transformer {
    Object apply(Object value);
}
