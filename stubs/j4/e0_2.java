/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package j4;

public class e0_2 {
    public static android.os.Handler l;
}
