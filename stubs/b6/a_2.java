/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package b6;

public class a_2 {
    public Object a;
    public Object b;
    public int c;
    public Object d;
    public Object e;
    public Object f;

    public Iterable a(Object p0) {
        return null;
    }

    public Object b(Object p0) {
        return null;
    }
}
