/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package d5;

public class s_2 implements Runnable {
    public s_2(e2.j_2 p0, int p1) {
    }

    @Override
    public void run() {
    }
}
