/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class ep1 {
    public ep1(ll p0, String p1, Object[] p2) {
    }
}
