/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class p50 implements Runnable {
    public p50(int p0, dy p1) {
    }

    @Override
    public void run() {
    }
}
