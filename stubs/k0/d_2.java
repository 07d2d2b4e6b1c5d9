/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package k0;

public class d_2 {
    public Object a;
    public int b;
}
