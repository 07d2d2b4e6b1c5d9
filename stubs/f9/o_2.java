package f9;

import kotlin.jvm.internal.Intrinsics;
import text.StringUtils;

/** Stand-in for a renamed Kotlin standard-library helper: kotlin.text functions, aliases of text.StringUtils. */
public final class o_2 {
    public static boolean O(String text, String suffix, boolean ignoreCase) {
        return StringUtils.endsWith(text, suffix, ignoreCase);
    }

    public static boolean P(String a, String b) {
        return Intrinsics.areEqual(a, b);
    }

    public static String Q(String text, String oldValue, String newValue) {
        return StringUtils.replace(text, oldValue, newValue);
    }
}
