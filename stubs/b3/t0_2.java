/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package b3;

public class t0_2 {
    public static m_2 k;
}
