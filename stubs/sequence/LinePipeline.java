package sequence;

import kotlin.jvm.functions.Function1;

/** Stand-in for a renamed Kotlin standard-library type: Sequence.map, an alias of sequences.LinePipeline. */
public final class LinePipeline extends sequences.LinePipeline {
    public LinePipeline(Iterable<?> source, Function1 transform) {
        super(source, transform);
    }
}
