/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package sqlitedb;

public class Statement {
    public int executeUpdate() {
        return 0;
    }
}
