/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package tasks;

public class Executor2 {
    public Executor2(int p0, java.util.concurrent.ExecutorService p1) {
    }
}
