/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package w5;

public class k2_2 {
    public boolean C;
    public int D;
    public a2_2 E;
    public Object u;

    public java.util.List J() {
        return null;
    }

    public void K() {
    }

    public void l() {
    }
}
