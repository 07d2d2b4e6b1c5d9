package i8;

/** Stand-in for a renamed Kotlin standard-library helper: kotlin.Pair, an alias of pairs.KeyValue. */
public class e_2 extends pairs.KeyValue {
    public e_2(Object first, Object second) {
        super(first, second);
    }
}
