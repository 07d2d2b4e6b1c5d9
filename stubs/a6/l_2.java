/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package a6;

public class l_2 {
    public c_2 v;
    public q_2 w;

    public void B(NullPointerException p0) {
    }
}
