package text;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a renamed Kotlin standard-library helper: the kotlin.text String/CharSequence functions the tree calls. */
public class StringUtils {
    /** Kotlin Char.isWhitespace on the JVM. */
    private static boolean isWhitespace(char ch) {
        return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
    }

    /** The text without leading and trailing whitespace. */
    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length() - 1;
        while (start <= end && isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end >= start && isWhitespace(text.charAt(end))) {
            end--;
        }
        return text.subSequence(start, end + 1);
    }

    /** True when the text is empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (!isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        String s = text.toString();
        String o = other.toString();
        if (!ignoreCase) {
            return s.contains(o);
        }
        for (int i = 0; i + o.length() <= s.length(); i++) {
            if (s.regionMatches(true, i, o, 0, o.length())) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsIgnoreCase(CharSequence text, CharSequence other, boolean ignoreCase) {
        return contains(text, other, ignoreCase);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, text.length() - suffix.length(), suffix, 0, suffix.length());
    }

    /** Replaces every occurrence of oldValue, case-sensitively. */
    public static String replace(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }

    public static String removeSuffix(String text, CharSequence suffix) {
        return text.endsWith(suffix.toString()) ? text.substring(0, text.length() - suffix.length()) : text;
    }

    /** The text after the first delimiter, or the whole text when there is none. */
    public static String substringAfter(String text, char delimiter) {
        int index = text.indexOf(delimiter);
        return index == -1 ? text : text.substring(index + 1);
    }

    /** Kotlin take(n): the first n characters (note the argument order). */
    public static String truncate(int n, String text) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested character count " + n + " is less than zero.");
        }
        return text.substring(0, Math.min(n, text.length()));
    }

    /**
     * Splits around the delimiters; at each position the first delimiter in array order that
     * matches wins. Empty parts, also at the ends, are kept.
     */
    public static List<String> split(CharSequence text, String[] delimiters) {
        String s = text.toString();
        List<String> parts = new ArrayList<>();
        int start = 0;
        int i = 0;
        while (i < s.length()) {
            String hit = null;
            for (String delimiter : delimiters) {
                if (!delimiter.isEmpty() && s.startsWith(delimiter, i)) {
                    hit = delimiter;
                    break;
                }
            }
            if (hit == null) {
                i++;
            } else {
                parts.add(s.substring(start, i));
                i += hit.length();
                start = i;
            }
        }
        parts.add(s.substring(start));
        return parts;
    }

    /** Kotlin lines(): split on \r\n, \n and \r. */
    public static List<String> splitLines(CharSequence text) {
        return split(text, new String[]{"\r\n", "\n", "\r"});
    }
}
