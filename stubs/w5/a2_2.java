/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package w5;

public class a2_2 {
    public a2_2(k2_2 p0, k1_2 p1, int p2) {
    }

    public void b(long p0) {
    }
}
