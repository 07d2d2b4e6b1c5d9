/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package b6;

public class m_2 {
    public static Object a(int p0) {
        return null;
    }
}
