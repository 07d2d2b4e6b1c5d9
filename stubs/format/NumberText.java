package format;

/** Stand-in for a renamed outlined Kotlin helper: prefix + value as text (e.g. "exit=1"). */
public final class NumberText {
    public static String withPrefix(int value, String prefix) {
        return prefix + value;
    }
}
