package k8;

import results.ResultMap;

/** Stand-in for a renamed Kotlin standard-library type: MapBuilder, an alias of results.ResultMap (b() = build()). */
public final class f_2 extends ResultMap {
    public f_2 b() {
        build();
        return this;
    }
}
