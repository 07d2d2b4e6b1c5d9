/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package o5;

public class e_2 {
    public j6.y_2 w;
    public static Object x;

    public e_2(android.content.Context p0) {
    }

    public e_2(String p0, int p1) {
    }
}
