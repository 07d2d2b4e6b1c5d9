/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package b3;

public class f_2 {
    public void I(int p0, int p1, m_2 p2) {
    }

    public void k(io.flutter.plugins.inapppurchase.f_2 p0, Object p1, int p2, Object p3) {
    }

    public void o(io.flutter.plugins.inapppurchase.f_2 p0, Object p1, int p2, Object p3) {
    }
}
