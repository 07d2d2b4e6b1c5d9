/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package x7;

public class a_2 {
    public Class a;
    public java.lang.reflect.Type b;

    public a_2(java.lang.reflect.Type p0) {
    }
}
