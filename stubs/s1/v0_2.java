/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package s1;

public class v0_2 {
    public int c(android.view.View p0) {
        return 0;
    }

    public int g() {
        return 0;
    }

    public int h() {
        return 0;
    }

    public android.view.View i(int p0) {
        return null;
    }

    public int k(android.view.View p0) {
        return 0;
    }
}
