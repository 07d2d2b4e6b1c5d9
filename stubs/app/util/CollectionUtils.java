package app.util;

/** Stand-in for a renamed Kotlin standard-library helper: an alias of collections.CollectionUtils. */
public final class CollectionUtils extends collections.CollectionUtils {
}
