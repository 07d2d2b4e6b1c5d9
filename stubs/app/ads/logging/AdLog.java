/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package app.ads.logging;

public class AdLog {
    public static void debug(String p0) {
    }

    public static void error(String p0, Exception p1) {
    }

    public static void warn(String p0) {
    }
}
