/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class za0 {
    public za0(q2.f_2 p0, q2.k p1, boolean p2, int p3) {
    }
}
