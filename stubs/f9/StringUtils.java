package f9;

import java.util.List;

/** Stand-in for a renamed Kotlin standard-library helper: an alias of text.StringUtils. */
public final class StringUtils extends text.StringUtils {
    public static List<String> lines(CharSequence text) {
        return splitLines(text);
    }

    public static List<String> splitOn(String text, String delimiter) {
        return split(text, new String[]{delimiter});
    }

    /** Kotlin substringBefore(':'): the part before the first colon, or the whole text. */
    public static String normalize(String text) {
        int index = text.indexOf(':');
        return index == -1 ? text : text.substring(0, index);
    }
}
