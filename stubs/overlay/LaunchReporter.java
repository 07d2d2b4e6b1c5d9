/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package overlay;

public class LaunchReporter {
    public void reportLaunched(boolean p0) {
    }

    public void reportResult(int p0) {
    }
}
