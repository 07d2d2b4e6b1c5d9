/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package w5;

public class n3_2 {
    public Object t;
    public Object u;
    public int v;
}
