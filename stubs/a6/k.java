/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package a6;

public class k {
    public static Object a;
    public static a5.f_2 b;
}
