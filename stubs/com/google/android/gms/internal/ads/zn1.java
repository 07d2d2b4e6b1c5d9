/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class zn1 {
    public zn1() {
    }

    public static void t(Class p0, ll p1) {
    }

    public Object v(int p0, zn1 p1) {
        return null;
    }
}
