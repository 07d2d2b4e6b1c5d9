/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class zn {
    public l5.a_2 f() throws android.os.RemoteException {
        return null;
    }
}
