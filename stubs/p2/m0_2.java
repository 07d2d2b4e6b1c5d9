/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package p2;

public class m0_2 implements s7.n_2 {
    public m0_2(int p0) {
    }
}
