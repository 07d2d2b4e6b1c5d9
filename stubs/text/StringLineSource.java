package text;

import java.util.Iterator;
import kotlin.text.StringsKt;

/** Stand-in for a renamed Kotlin standard-library type: String.lineSequence(), split on \r\n, \n and \r. */
public final class StringLineSource implements Iterable<String> {
    private final CharSequence text;

    public StringLineSource(CharSequence text) {
        this.text = text;
    }

    @Override
    public Iterator<String> iterator() {
        return StringsKt.lines(text).iterator();
    }
}
