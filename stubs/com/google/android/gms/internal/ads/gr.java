/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class gr implements Runnable {
    public gr(kr p0, jr p1, br p2, java.util.ArrayList p3, long p4, int p5) {
    }

    @Override
    public void run() {
    }
}
