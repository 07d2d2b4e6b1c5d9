package pairs;

/**
 * Stand-in for a renamed Kotlin standard-library helper: kotlin.Pair, a value holding first and
 * second. Every other KeyValue/Pair name in the tree is a subclass of this one.
 */
public class KeyValue {
    public final Object first;
    public final Object second;

    public KeyValue(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
