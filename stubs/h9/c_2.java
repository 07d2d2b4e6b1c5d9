/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package h9;

public class c_2 {
    public android.os.Handler v;
}
