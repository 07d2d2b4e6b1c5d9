/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package a6;

public class h_2 {
    public q_2 d(Object p0) {
        return null;
    }
}
