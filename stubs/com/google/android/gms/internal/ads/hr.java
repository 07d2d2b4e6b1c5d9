/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class hr {
    public hr(kr p0, java.util.ArrayList p1, long p2, jr p3, br p4) {
    }
}
