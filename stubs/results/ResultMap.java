package results;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for a renamed Kotlin standard-library type: kotlin.collections.builders.MapBuilder
 * (buildMap). Entries keep insertion order; build() makes this same map read-only and returns it.
 */
public class ResultMap extends LinkedHashMap {
    private boolean built;

    public ResultMap build() {
        built = true;
        return this;
    }

    private void checkMutable() {
        if (built) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public Object put(Object key, Object value) {
        checkMutable();
        return super.put(key, value);
    }

    @Override
    public void putAll(Map map) {
        checkMutable();
        super.putAll(map);
    }

    @Override
    public Object remove(Object key) {
        checkMutable();
        return super.remove(key);
    }

    @Override
    public void clear() {
        checkMutable();
        super.clear();
    }
}
