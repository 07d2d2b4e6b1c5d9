package j8;

/** Stand-in for a renamed Kotlin standard-library helper: EmptyList, an alias of collections.EmptyIterable (INSTANCE). */
public final class EmptyIterable extends collections.EmptyIterable {
    private EmptyIterable() {
    }
}
