/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package a1;

public class a_2 {
    public static void q() {
    }
}
