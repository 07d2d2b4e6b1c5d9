/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.tasks;

public class f0_2 {
    public boolean compareAndSet(Object p0, Object p1) {
        return false;
    }
}
