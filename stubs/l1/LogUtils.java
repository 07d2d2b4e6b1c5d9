package l1;

import builders.StringBuilders;

/** Stand-in for renamed outlined Kotlin helpers: a message built in two steps (start, then finish). */
public final class LogUtils {
    public static StringBuilder startBuilder(String a, String b, String c, String d, String e) {
        return StringBuilders.of(a, b, c, d, e);
    }

    public static String finish(StringBuilder sb, String a, String b, String c, String d) {
        return sb.append(a).append(b).append(c).append(d).toString();
    }
}
