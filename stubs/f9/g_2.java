package f9;

import text.StringUtils;

import java.util.List;

/** Stand-in for a renamed Kotlin standard-library helper: kotlin.text functions, aliases of text.StringUtils. */
public final class g_2 {
    public static boolean S(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringUtils.contains(text, other, ignoreCase);
    }

    public static boolean V(CharSequence text) {
        return StringUtils.isBlank(text);
    }

    public static List<String> X(CharSequence text) {
        return StringUtils.splitLines(text);
    }

    public static String a0(String text, CharSequence suffix) {
        return StringUtils.removeSuffix(text, suffix);
    }

    public static String g0(int n, String text) {
        return StringUtils.truncate(n, text);
    }

    public static CharSequence h0(CharSequence text) {
        return StringUtils.trim(text);
    }

    public static CharSequence i0(CharSequence text) {
        return StringUtils.trim(text);
    }
}
