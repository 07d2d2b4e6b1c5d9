/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class mf0 {
    public mf0(int p0, uu0 p1, ly0 p2) {
    }
}
