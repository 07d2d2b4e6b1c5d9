/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package c6;

public class d_2 {
    public d_2(int p0) {
    }
}
