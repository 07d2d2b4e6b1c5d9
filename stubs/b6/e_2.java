/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package b6;

public class e_2 {
    public static void c(a_2 p0, android.app.Activity p1, Object p2) {
    }
}
