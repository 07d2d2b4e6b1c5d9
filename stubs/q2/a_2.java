/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package q2;

public class a_2 {
    public a_2(int p0) {
    }
}
