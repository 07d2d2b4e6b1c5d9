package text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Stand-in for a renamed Kotlin standard-library helper: kotlin.text.Charsets. */
public class Charsets {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
}
