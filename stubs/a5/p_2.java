/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package a5;

public class p_2 {
    public p_2(String p0, Object p1) {
    }
}
