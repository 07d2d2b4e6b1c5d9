/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class nb0 {
    public gb0 c;
    public eb0 d;
    public java.util.concurrent.Executor h;
    public tn i;
    public cb0 j;
    public static android.widget.ImageView.ScaleType k;

    public static void b(android.widget.RelativeLayout.LayoutParams p0, Object p1) {
    }

    public boolean c(android.view.ViewGroup p0, boolean p1) {
        return false;
    }
}
