package functions;

import java.util.Map;
import kotlin.jvm.functions.Function1;

/**
 * A lambda over a map entry, chosen by kind. Kind 5 (BugreportAnalyzer's summary) gives the
 * entry as one "key: value" line.
 */
public final class EntryLambda implements Function1 {
    public final int kind;

    public EntryLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) value;
        return entry.getKey() + ": " + entry.getValue();
    }
}
