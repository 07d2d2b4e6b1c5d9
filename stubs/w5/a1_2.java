/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package w5;

public class a1_2 {
    public a1_2 H;

    public android.util.SparseArray r() {
        return null;
    }

    public void t(android.os.Bundle p0) {
    }
}
