/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package app.ads.format;

public class AdFormat {
    public static Object APP_OPEN_AD;
}
