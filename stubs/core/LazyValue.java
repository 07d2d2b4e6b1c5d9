package core;

/** Stand-in for a renamed Kotlin standard-library type: kotlin.Lazy. */
public interface LazyValue {
    Object getValue();
}
