package maps;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for renamed map helpers: a one-entry HashMap and a read-only view of a map. */
public final class MapUtils {
    public static HashMap hashMapOf(Object key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static Map unmodifiable(Map map) {
        return Collections.unmodifiableMap(map);
    }
}
