/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class br {
    public m00 t;

    public static void d(Object p0) {
    }

    public void f(String p0, er p1) {
    }

    public void f(String p0, Object p1) {
    }
}
