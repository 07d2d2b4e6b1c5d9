package j8;

import collections.MapUtils;
import pairs.KeyValue;

import java.util.Map;

/** Stand-in for a renamed Kotlin standard-library helper: mapOf, an alias of collections.MapUtils.mapOf. */
public final class u_2 {
    public static Map P(KeyValue[] pairs) {
        return MapUtils.mapOf(pairs);
    }
}
