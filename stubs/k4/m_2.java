/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package k4;

public class m_2 {
    public void a(String p0, Object p1) {
    }
}
