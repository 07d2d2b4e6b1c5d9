/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package h8;

public class a_2 {
    public Object get() {
        return null;
    }
}
