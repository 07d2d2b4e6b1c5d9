/* Stand-in: a renamed Firebase internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.firebase.messaging;

public class e0_2 {
    public e0_2(com.google.android.gms.internal.ads.qf0 p0, c0_2 p1, Object p2, android.content.Context p3, java.util.concurrent.ScheduledThreadPoolExecutor p4) {
    }
}
