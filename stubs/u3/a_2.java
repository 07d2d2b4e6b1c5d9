/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package u3;

public class a_2 {
    public static a_2 f;
}
