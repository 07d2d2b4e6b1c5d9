package sequences;


import java.util.Iterator;
import kotlin.jvm.functions.Function1;

/** Stand-in for a renamed Kotlin standard-library type: TransformingSequence (Sequence.map), applied lazily. */
public class LinePipeline implements Iterable<Object> {
    private final Iterable<?> source;
    private final Function1 transform;

    public LinePipeline(Iterable<?> source, Function1 transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    public Iterator<Object> iterator() {
        final Iterator<?> it = source.iterator();
        return new Iterator<Object>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public Object next() {
                return transform.invoke(it.next());
            }
        };
    }
}
