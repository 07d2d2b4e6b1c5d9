/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package w5;

public class k1_2 {
    public a1_2 x;
    public s0_2 y;

    public static void k(a1_2 p0) {
    }

    public static void m(s0_2 p0) {
    }

    public a1_2 r() {
        return null;
    }
}
