/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class gp0 {
    public gp0(bv1 p0, bt1 p1, int p2) {
    }
}
