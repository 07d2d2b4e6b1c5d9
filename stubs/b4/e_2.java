/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package b4;

public class e_2 extends android.widget.FrameLayout {
    public e_2(android.content.Context p0) {
        super(p0);
    }
}
