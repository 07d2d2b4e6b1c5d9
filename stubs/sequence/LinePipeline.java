package sequence;

import functions.Transformer;

/** Stand-in for a renamed Kotlin standard-library type: Sequence.map, an alias of sequences.LinePipeline. */
public final class LinePipeline extends sequences.LinePipeline {
    public LinePipeline(Iterable<?> source, Transformer transform) {
        super(source, transform);
    }
}
