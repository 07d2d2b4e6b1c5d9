package f9;

import java.nio.charset.Charset;

/** Stand-in for a renamed Kotlin standard-library helper: Charsets.UTF_8, an alias of text.Charsets. */
public final class CharsetConstants {
    public static final Charset DEFAULT = text.Charsets.UTF_8;
}
