/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package c4;

public class b_2 {
    public static Object a(android.content.Context p0) throws java.io.IOException {
        return null;
    }
}
