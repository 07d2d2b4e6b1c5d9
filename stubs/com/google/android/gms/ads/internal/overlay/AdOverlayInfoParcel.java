/*
 * Stand-in for the Google Mobile Ads SDK's AdOverlayInfoParcel (the ads SDK is not
 * rebuilt), named only by unreached leftover code; renamed fields only, no behaviour.
 */
package com.google.android.gms.ads.internal.overlay;

public class AdOverlayInfoParcel implements android.os.Parcelable {
    public overlay.LaunchCallback B;
    public int D;
    public com.google.android.gms.internal.ads.w0 F;
    public String J;
    public com.google.android.gms.internal.ads.q90 N;
    public overlay.LauncherIntentInfo t;
    public adsclient.AdClickListener u;
    public Object v;
    public com.google.android.gms.internal.ads.zb0 w;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
    }
}
