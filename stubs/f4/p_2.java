/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package f4;

public class p_2 {
    public k4.e_2 a;
    public static p_2 g;
}
