/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.di;

public class ComponentSpec {
    public static com.google.android.gms.internal.ads.oi0 builder(Class p0) {
        return null;
    }
}
