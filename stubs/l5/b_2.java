/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package l5;

public class b_2 {
    public static Object U1(Object p0) {
        return null;
    }

    public static Object U1(a_2 p0) {
        return null;
    }
}
