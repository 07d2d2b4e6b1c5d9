/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package p3;

public interface b_2 {
    default Object get() {
        return null;
    }
}
