package app.device;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * The app's Kotlin lambda class (a merged class; the int is its kind number): kind 4 maps a line
 * to the line trimmed, { it.trim() }.
 */
public final class LineTrimmer implements Function1 {
    public LineTrimmer(int kind) {
    }

    @Override
    public Object invoke(Object line) {
        return StringsKt.trim((CharSequence) line).toString();
    }
}
