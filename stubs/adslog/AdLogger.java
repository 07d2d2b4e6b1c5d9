/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package adslog;

public class AdLogger {
    public void d(String p0, Throwable p1) {
    }

    public void e(String p0, Throwable p1) {
    }

    public static void error(String p0, Throwable p1) {
    }

    public void report(String p0, Throwable p1) {
    }

    public static void warn(String p0) {
    }
}
