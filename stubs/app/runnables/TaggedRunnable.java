/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.runnables;

public class TaggedRunnable implements Runnable {
    public TaggedRunnable(int p0, com.google.android.gms.internal.ads.re0 p1, String p2, android.util.Pair[] p3) {
    }

    @Override
    public void run() {
    }
}
