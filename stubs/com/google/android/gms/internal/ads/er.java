/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class er {
    public er(kr p0, br p1, o7.c_2 p2) {
    }
}
