/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class f10 {
    public zb0 t;

    public f10(x00 p0, mj p1, boolean p2, li0 p3) {
    }
}
