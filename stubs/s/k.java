/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package s;

public class k {
    public static String a(android.content.Context p0, Object p1) {
        return null;
    }
}
