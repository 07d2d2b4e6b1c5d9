/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package adsclient;

public class AdClickListener {
    public void onAdClicked() {
    }
}
