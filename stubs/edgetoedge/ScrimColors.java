/* Stand-in for the renamed edge-to-edge library code (system-bar scrim colours) that MainActivity.onCreate uses. */
package edgetoedge;

import android.graphics.Color;

/** The default navigation-bar scrims: a light translucent white and a dark translucent grey. */
public final class ScrimColors {
    public static final int lightScrim = Color.argb(0xE6, 0xFF, 0xFF, 0xFF);
    public static final int darkScrim = Color.argb(0x80, 0x1B, 0x1B, 0x1B);

    private ScrimColors() {
    }
}
