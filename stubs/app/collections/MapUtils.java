package app.collections;

/** Stand-in for a renamed Kotlin standard-library helper: mapOf, an alias of collections.MapUtils. */
public final class MapUtils extends collections.MapUtils {
}
