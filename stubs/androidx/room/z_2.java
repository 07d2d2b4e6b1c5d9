/* Stand-in: a renamed AndroidX internal, named only by unreached leftover code; used members only, no behaviour. */
package androidx.room;

public class z_2 implements Runnable {
    public z_2(a0_2 p0, int p1) {
    }

    @Override
    public void run() {
    }
}
