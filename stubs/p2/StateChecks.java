package p2;

/** Stand-in for a renamed outlined failure helper: throws with prefix + value, an alias of x6.h_2.a. */
public final class StateChecks {
    public static void failFor(Object value, String prefix) {
        x6.h_2.a(prefix + value);
    }
}
