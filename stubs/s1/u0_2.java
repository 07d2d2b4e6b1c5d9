/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package s1;

public class u0_2 {
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;

    public boolean a() {
        return false;
    }
}
