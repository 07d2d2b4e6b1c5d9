package app.collections;

/** Stand-in for a renamed Kotlin standard-library helper: EmptyMap, an alias of collections.EmptyMaps.instance. */
public final class EmptyMaps extends collections.EmptyMaps {
    public static final collections.EmptyMaps EMPTY = instance;

    private EmptyMaps() {
    }
}
