package collections;

import pairs.KeyValue;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for a renamed Kotlin standard-library helper: mapOf(vararg pairs), a map in argument
 * order where a later duplicate key overwrites the value but keeps its position.
 */
public class MapUtils {
    public static Map mapOf(KeyValue... pairs) {
        Map map = new LinkedHashMap(mapCapacity(pairs.length));
        for (KeyValue pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    public static Map of(KeyValue... pairs) {
        return mapOf(pairs);
    }

    public static Map ofEntries(KeyValue... pairs) {
        return mapOf(pairs);
    }

    /** Kotlin mapCapacity: the initial hash capacity that holds n entries without rehashing. */
    public static int mapCapacity(int n) {
        if (n < 0) {
            return n;
        }
        if (n < 3) {
            return n + 1;
        }
        if (n < 1073741824) {
            return (int) ((float) n / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }
}
