package collections;

/** Stand-in for a renamed Kotlin standard-library helper: EmptyList, an alias of collections.EmptyIterable (INSTANCE). */
public final class EmptyItems extends collections.EmptyIterable {
    private EmptyItems() {
    }
}
