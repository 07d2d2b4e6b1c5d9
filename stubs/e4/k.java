/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package e4;

public class k {
    public static k C;
    public adslog.AdLogger h;
    public Object k;
    public com.google.android.gms.internal.ads.dm n;
    public Object x;
}
