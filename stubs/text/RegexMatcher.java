package text;

import com.google.android.gms.internal.ads.cl0;

/** Stand-in for a renamed Kotlin standard-library helper: Regex.find, an alias of text.RegexPattern.match. */
public final class RegexMatcher {
    public static cl0 match(RegexPattern regex, CharSequence input) {
        return RegexPattern.match(regex, input);
    }
}
