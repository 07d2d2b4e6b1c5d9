/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package i4;

public class i_2 implements Runnable {
    public i_2(int p0, e2.j_2 p1, Object p2) {
    }

    @Override
    public void run() {
    }
}
