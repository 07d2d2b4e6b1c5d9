/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package w5;

public class d0_2 {
    public static d0_2 v0;

    public Object a(Object p0) {
        return null;
    }
}
