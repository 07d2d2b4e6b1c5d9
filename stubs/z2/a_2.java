/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package z2;

public class a_2 {
    public void e(Object p0) {
    }
}
