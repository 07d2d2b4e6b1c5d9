/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package s7;

public class e_2 implements n_2 {
    public e_2(java.lang.reflect.Type p0, int p1) {
    }
}
