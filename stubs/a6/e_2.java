/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package a6;

public interface e_2 {
    default void B(Exception p0) {
    }
}
