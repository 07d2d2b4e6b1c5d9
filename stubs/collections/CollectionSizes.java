package collections;

/** Stand-in for a renamed Kotlin standard-library helper: collectionSizeOrDefault, an alias of collections.IterableUtils. */
public final class CollectionSizes extends collections.IterableUtils {
}
