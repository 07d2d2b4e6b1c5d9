/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package x4;

public interface a_2 {
    default Object b() {
        return null;
    }
}
