package app.collections;

/**
 * Stand-in for a renamed Kotlin standard-library type: MapBuilder, an alias of results.ResultMap.
 * prepare() is build(); it also records the entry count in the size field.
 */
public final class ResultMap extends results.ResultMap {
    public int size;

    public void prepare() {
        build();
        size = size();
    }
}
