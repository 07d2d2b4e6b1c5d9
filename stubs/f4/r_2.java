/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package f4;

public class r_2 {
    public com.google.android.gms.internal.ads.vl c;
    public static r_2 e;
}
