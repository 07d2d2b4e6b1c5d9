package format;

/** Stand-in for a renamed outlined Kotlin helper: an alias of builders.StringBuilders.of. */
public final class StringBuilders {
    public static StringBuilder builderOf(String... parts) {
        return builders.StringBuilders.of(parts);
    }
}
