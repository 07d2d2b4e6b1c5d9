/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package a6;

public interface c_2 {
    default Object k(i_2 p0) {
        return null;
    }
}
