/* Stand-in for the renamed edge-to-edge library code: the set-up for API levels before 26 (no window changes). */
package edgetoedge;

import systembars.StreamUtils;

public class EdgeToEdgeBase extends StreamUtils {
    public final int kind;

    public EdgeToEdgeBase(int kind) {
        this.kind = kind;
    }
}
