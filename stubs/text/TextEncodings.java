package text;

/** Stand-in for a renamed Kotlin standard-library helper: Charsets, an alias of text.Charsets (UTF_8). */
public final class TextEncodings extends Charsets {
}
