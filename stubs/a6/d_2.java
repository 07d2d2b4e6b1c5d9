/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package a6;

public interface d_2 {
    default void j(i_2 p0) {
    }
}
