/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class u91 implements Runnable {
    public u91(int p0, nb0 p1, android.view.ViewGroup p2) {
    }

    public u91(int p0, z20 p1, Runnable p2) {
    }

    @Override
    public void run() {
    }
}
