/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package a5;

public class n_2 {
    public android.util.SparseArray x;

    public void d() {
    }
}
