package collections;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

/** Stand-in for a renamed Kotlin standard-library helper: kotlin.collections.EmptyMap, the shared immutable empty map. */
public class EmptyMaps extends AbstractMap implements Serializable {
    public static final EmptyMaps instance = new EmptyMaps();

    protected EmptyMaps() {
    }

    @Override
    public Set entrySet() {
        return Collections.emptySet();
    }
}
