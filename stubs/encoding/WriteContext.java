/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package encoding;

public class WriteContext {
    public void write(FieldKey p0, Object p1) {
    }
}
