package builders;

/** Stand-in for renamed outlined Kotlin helpers: a StringBuilder started with the given parts. */
public final class StringBuilders {
    public static StringBuilder of(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb;
    }

    public static StringBuilder start(String a, String b, String c, String d, String e) {
        return of(a, b, c, d, e);
    }
}
