/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class qy {
    public void c(String p0, String p1, String p2, String p3, String p4) {
    }
}
