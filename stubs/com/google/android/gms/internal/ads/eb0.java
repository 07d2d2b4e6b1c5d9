/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class eb0 {
    public android.view.View d;

    public void f1(Object p0) {
    }

    public eb0 h() {
        return null;
    }

    public eb0 i() {
        return null;
    }

    public Object s() {
        return null;
    }
}
