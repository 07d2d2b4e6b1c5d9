/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package encoding;

public interface ObjectWriter {
    void a(Object p0, Object p1) throws java.io.IOException;
}
