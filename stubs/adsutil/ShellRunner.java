/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package adsutil;

public class ShellRunner {
    public static void addCustomTabsExtras(android.content.Context p0, android.content.Intent p1) {
    }

    public int openUri(android.content.Context p0, android.net.Uri p1, android.os.Bundle p2) {
        return 0;
    }

    public static void startActivity(android.content.Context p0, android.content.Intent p1) {
    }

    public static void startActivityTracked(android.content.Context p0, android.content.Intent p1, com.google.android.gms.internal.ads.ne0 p2, Object p3) {
    }

    public static void startActivityTracked(android.content.Context p0, android.content.Intent p1, com.google.android.gms.internal.ads.ne0 p2, String p3) {
    }
}
