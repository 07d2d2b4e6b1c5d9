package tuples;

/** Stand-in for a renamed Kotlin standard-library helper: kotlin.Pair, an alias of pairs.KeyValue. */
public class KeyValue extends pairs.KeyValue {
    public KeyValue(Object first, Object second) {
        super(first, second);
    }
}
