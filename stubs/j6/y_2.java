/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package j6;

public class y_2 {
    public Object u;
    public Object v;

    public void g(Exception p0) {
    }

    public void g(Throwable p0) {
    }
}
