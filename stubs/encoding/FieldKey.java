/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package encoding;

public class FieldKey {
    public FieldKey(String p0, java.util.Map p1) {
    }

    public static void of(String p0) {
    }
}
