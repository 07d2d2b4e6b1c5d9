/* Stand-in: a renamed AndroidX internal, named only by unreached leftover code; used members only, no behaviour. */
package androidx.room;

public class n_2 {
    public n_2(String[] p0) {
    }

    public void a(java.util.Set p0) {
    }
}
