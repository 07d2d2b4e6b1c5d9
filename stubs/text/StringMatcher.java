package text;

import kotlin.jvm.internal.Intrinsics;

/** Stand-in for a renamed Kotlin standard-library helper: an alias of text.StringUtils (startsWith, endsWith, replace). */
public final class StringMatcher extends StringUtils {
    public static boolean startsWithIgnoreCase(String text, String prefix, boolean ignoreCase) {
        return startsWith(text, prefix, ignoreCase);
    }

    /** Kotlin String?.equals(String?): null-safe, case-sensitive. */
    public static boolean equalsNullable(String a, String b) {
        return Intrinsics.areEqual(a, b);
    }
}
