/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package u3;

public class f_2 {
    public f_2(q2.a_2 p0, q2.a_2 p1, a_2 p2, h_2 p3, h8.a_2 p4) {
    }
}
