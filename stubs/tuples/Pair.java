package tuples;

/** Stand-in for a renamed Kotlin standard-library helper: kotlin.Pair, an alias of pairs.KeyValue. */
public class Pair extends pairs.KeyValue {
    public Pair(Object first, Object second) {
        super(first, second);
    }
}
