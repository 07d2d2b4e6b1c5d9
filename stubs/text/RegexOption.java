package text;

import java.util.regex.Pattern;

/** Stand-in for a renamed Kotlin standard-library type: kotlin.text.RegexOption (the two options the tree uses). */
public enum RegexOption {
    IGNORE_CASE(Pattern.CASE_INSENSITIVE),
    MULTILINE(Pattern.MULTILINE);

    public final int value;

    RegexOption(int value) {
        this.value = value;
    }
}
