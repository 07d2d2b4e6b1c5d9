/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package streams;

public class BlockStream {
    public BlockStream(androidx.room.e_2 p0) {
    }
}
