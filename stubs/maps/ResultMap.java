package maps;

/** Stand-in for a renamed Kotlin standard-library type: MapBuilder, an alias of results.ResultMap. */
public final class ResultMap extends results.ResultMap {
}
