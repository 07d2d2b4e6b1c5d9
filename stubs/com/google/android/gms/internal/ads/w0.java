/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class w0 {
    public int a;
    public int b;
    public int c;
    public android.os.Bundle w;

    public w0() {
    }

    public w0(int p0, int p1, int p2) {
    }
}
