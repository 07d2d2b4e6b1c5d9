/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package a5;

public class o_2 {
    public int a;

    public void c(Object p0) {
    }
}
