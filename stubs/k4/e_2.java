/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package k4;

public class e_2 {
    public static int b(android.content.Context p0, int p1) {
        return 0;
    }

    public static int t(android.util.DisplayMetrics p0, int p1) {
        return 0;
    }
}
