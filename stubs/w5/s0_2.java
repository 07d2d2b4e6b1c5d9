/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package w5;

public class s0_2 {
    public s0_2 C;
    public s0_2 G;

    public void f(Object p0, String p1) {
    }

    public void g(String p0, String p1, String p2) {
    }

    public void h(String p0, String p1, String p2, String p3) {
    }

    public static String t(Object p0) {
        return null;
    }

    public static String t(String p0) {
        return null;
    }
}
