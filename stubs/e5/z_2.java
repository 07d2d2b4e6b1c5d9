/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package e5;

public class z_2 {
    public static void h(com.google.android.gms.internal.ads.pn p0) {
    }

    public static void h(Exception p0) {
    }
}
