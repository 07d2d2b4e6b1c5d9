/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class cz {
    public static android.media.AudioManager u;

    public static void J(int p0) {
    }

    public static void V(java.math.BigInteger p0) {
    }
}
