/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package k4;

public class j_2 {
    public static void d(String p0, Exception p1) {
    }

    public static void d(String p0, Throwable p1) {
    }

    public static void f(String p0) {
    }
}
