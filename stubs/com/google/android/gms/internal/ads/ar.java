/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class ar {
    public ar(br p0, String p1, int p2) {
    }
}
