/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package a6;

public class m_2 {
    public Object v;
    public Object w;

    public m_2(java.util.concurrent.Executor p0, Object p1) {
    }

    public void B(Exception p0) {
    }

    public void c() {
    }
}
