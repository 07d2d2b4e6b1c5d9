/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class qn extends android.widget.RelativeLayout {
    public android.graphics.drawable.AnimationDrawable t;
    public static float[] u;

    public qn(android.content.Context p0) {
        super(p0);
    }
}
