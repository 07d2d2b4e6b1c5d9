/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class fv1 {
    public fv1 d;
    public Object e;

    public void s(bv1 p0, int p1, Object p2) {
    }

    public bv1 w(ty1 p0) {
        return null;
    }
}
