/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package overlay;

public class LaunchCallback {
    public void onLaunched() {
    }
}
