/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package z7;

public class f_2 {
    public b6.a_2 A;
    public Object B;
    public Integer z;
}
