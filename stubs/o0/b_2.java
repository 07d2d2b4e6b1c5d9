package o0;

/** Stand-in for renamed outlined Kotlin helpers: error(message), aliases of x6.h_2.a (always throw). */
public final class b_2 {
    public static void h(String message) {
        x6.h_2.a(message);
    }

    public static void z(String message) {
        x6.h_2.a(message);
    }
}
