/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package app.ads.logging;

public class DebugLogState {
    public static boolean determined;
    public static Object lock;
}
