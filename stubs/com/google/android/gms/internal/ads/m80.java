/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class m80 {
    public static void j(com.google.common.util.concurrent.ListenableFuture p0, String p1, Object p2) {
    }
}
