/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class m00 {
    public Object A;

    public void P0(Object p0) {
    }

    public android.view.View Z() {
        return null;
    }

    public m00 o0() {
        return null;
    }
}
