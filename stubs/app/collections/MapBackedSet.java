package app.collections;

import java.util.AbstractSet;
import java.util.Iterator;

/** Stand-in for a renamed Kotlin standard-library type: kotlin.collections.builders.SetBuilder, a set kept as the keys of a MapBuilder. */
public final class MapBackedSet extends AbstractSet {
    public static final MapBackedSet EMPTY = new MapBackedSet(new ResultMap());

    public final ResultMap backing;

    public MapBackedSet(ResultMap backing) {
        this.backing = backing;
    }

    @Override
    public Iterator iterator() {
        return backing.keySet().iterator();
    }

    @Override
    public int size() {
        return backing.size();
    }
}
