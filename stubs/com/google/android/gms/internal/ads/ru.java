/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class ru {
    public Object v;

    public ru(Object p0, android.view.ViewGroup p1) {
    }

    public ru(String p0, Object p1, api.ClientKey p2) {
    }
}
