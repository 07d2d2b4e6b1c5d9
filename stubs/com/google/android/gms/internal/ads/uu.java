/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class uu {
    public static uu a(android.content.Context p0) {
        return null;
    }

    public void c(String p0, Throwable p1) {
    }

    public static uu e(android.content.Context p0) {
        return null;
    }
}
