package text;

import com.google.android.gms.internal.ads.RegexMatchResult;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for a renamed Kotlin standard-library type: kotlin.text.Regex (construction and find). */
public class RegexPattern {
    public final Pattern nativePattern;

    public RegexPattern(String pattern) {
        this.nativePattern = Pattern.compile(pattern);
    }

    /** As Kotlin does, a case-insensitive pattern also gets UNICODE_CASE. */
    public RegexPattern(String pattern, int flags) {
        this.nativePattern = Pattern.compile(pattern,
                (flags & Pattern.CASE_INSENSITIVE) != 0 ? flags | Pattern.UNICODE_CASE : flags);
    }

    public RegexPattern(String pattern, Set<RegexOption> options) {
        this(pattern, flagsOf(options));
    }

    private static int flagsOf(Set<RegexOption> options) {
        int flags = 0;
        for (RegexOption option : options) {
            flags |= option.value;
        }
        return flags;
    }

    /** Kotlin Regex.find(input): the first match from index 0, or null. */
    public static RegexMatchResult match(RegexPattern regex, CharSequence input) {
        Matcher matcher = regex.nativePattern.matcher(input);
        return matcher.find(0) ? new RegexMatchResult(matcher, input) : null;
    }
}
