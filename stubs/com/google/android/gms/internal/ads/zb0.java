/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class zb0 extends sh {
    public android.view.View H(String p0) {
        return null;
    }

    public void K0(android.view.View p0, Object p1) {
    }

    public android.view.View O0() {
        return null;
    }

    public void Q0(long p0, boolean p1) {
    }

    public void a(String p0, java.util.HashMap p1) {
    }

    public l5.a_2 e0() {
        return null;
    }

    public android.app.Activity h() {
        return null;
    }

    public Object i() {
        return null;
    }

    public android.view.ViewGroup j4() {
        return null;
    }
}
