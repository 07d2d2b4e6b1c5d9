package app.util;

/** Stand-in for a renamed Kotlin standard-library helper: mapCapacity, an alias of collections.MapUtils. */
public final class MapUtils extends collections.MapUtils {
    public static int capacityFor(int expectedSize) {
        return mapCapacity(expectedSize);
    }
}
