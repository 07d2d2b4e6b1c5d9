/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class rh implements android.os.IInterface {
    public rh(android.os.IBinder p0, String p1, int p2) {
    }

    @Override
    public android.os.IBinder asBinder() {
        return null;
    }
}
