/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class oi0 {
    public int v;
    public Object y;

    public void b(Object p0) {
    }

    public app.di.ComponentSpec c() {
        return null;
    }
}
