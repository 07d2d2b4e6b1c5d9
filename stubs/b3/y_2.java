/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package b3;

public class y_2 {
    public y_2(com.google.android.gms.internal.play_billing.u_2 p0, com.google.android.gms.internal.play_billing.u_2 p1) {
    }
}
