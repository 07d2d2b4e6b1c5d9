/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package keys;

public class ElementKey {
    public ElementKey(int p0) {
    }
}
