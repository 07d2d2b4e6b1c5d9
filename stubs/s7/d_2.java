/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package s7;

public class d_2 {
    public static void f(java.util.ArrayList p0) {
    }
}
