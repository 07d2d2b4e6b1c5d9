/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package adsutil;

public class DebugLog {
    public static int level;

    public static void verbose(String p0) {
    }
}
