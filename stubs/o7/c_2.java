/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package o7;

public class c_2 {
    public com.google.android.gms.internal.ads.er t;

    public c_2() {
    }

    public c_2(app.ads.service.ComponentHolder p0) {
    }
}
