/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class hp {
    public static m00 g(android.content.Context p0, Object p1, String p2, boolean p3, boolean p4, Object p5, Object p6, k4.a_2 p7, Object p8, Object p9, mj p10, Object p11, Object p12, Object p13, Object p14, Object p15) {
        return null;
    }
}
