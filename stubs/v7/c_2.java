/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package v7;

public class c_2 {
    public static Object b(java.lang.reflect.Constructor p0) {
        return null;
    }

    public static int e(Exception p0) {
        return 0;
    }
}
