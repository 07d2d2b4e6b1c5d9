package sequence;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * The app's renamed Kotlin lambda class (a merged class; the int is its kind number, not a
 * limit): kind 4 maps a line to the line trimmed, { it.trim() }.
 */
public final class LimitCounter implements Function1 {
    public LimitCounter(int kind) {
    }

    @Override
    public Object invoke(Object line) {
        return StringsKt.trim((CharSequence) line).toString();
    }
}
