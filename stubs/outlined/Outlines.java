package outlined;

/** Stand-in for renamed outlined Kotlin helpers: the tail of a string build and a data-class hashCode step. */
public final class Outlines {
    public static String concat(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    /** (acc + hash(value)) * multiplier, one step of a generated hashCode. */
    public static int hashCombine(long value, int acc, int multiplier) {
        return (acc + Long.hashCode(value)) * multiplier;
    }
}
