/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package j4;

public class a0_2 {
    public static int b;

    public static void k(String p0) {
    }
}
