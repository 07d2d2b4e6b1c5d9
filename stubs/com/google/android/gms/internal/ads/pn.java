/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class pn {
    public Object A;
    public String t;
    public java.util.ArrayList u;
    public int w;
    public int x;
    public float y;
    public int z;
}
