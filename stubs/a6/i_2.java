/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package a6;

public class i_2 {
    public void c(a5.f_2 p0, l_2 p1) {
    }

    public void d(a5.f_2 p0, l_2 p1) {
    }

    public Exception f() {
        return null;
    }

    public Object g() {
        return null;
    }
}
