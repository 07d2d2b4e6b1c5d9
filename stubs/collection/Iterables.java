package collection;

/** Stand-in for a renamed Kotlin standard-library helper: collectionSizeOrDefault, an alias of collections.IterableUtils. */
public final class Iterables extends collections.IterableUtils {
}
