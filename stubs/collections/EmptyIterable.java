package collections;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

/** Stand-in for a renamed Kotlin standard-library helper: kotlin.collections.EmptyList, the shared immutable empty list. */
public class EmptyIterable extends AbstractList implements RandomAccess, Serializable {
    public static final EmptyIterable INSTANCE = new EmptyIterable();
    public static final EmptyIterable empty = INSTANCE;

    protected EmptyIterable() {
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
