/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package b5;

public class e_2 {
    public static e_2 b;
}
