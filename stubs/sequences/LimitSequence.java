package sequences;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Stand-in for a renamed Kotlin standard-library type: a sequence over an array's items in array
 * order (Array.asSequence). The int is the merged class's kind number, not a limit.
 */
public final class LimitSequence implements Iterable<Object> {
    private final Object[] items;

    public LimitSequence(int kind, Object[] items) {
        this.items = items;
    }

    @Override
    public Iterator<Object> iterator() {
        return Arrays.asList(items).iterator();
    }
}
