/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class kr {
    public android.content.Context b;
    public String c;
    public k4.a_2 d;
}
