/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package o5;

public class g_2 {
    public g_2(android.content.Context p0, b5.e_2 p1) {
    }

    public a6.q_2 b() {
        return null;
    }
}
