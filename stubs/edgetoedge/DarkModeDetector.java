/* Stand-in for the renamed edge-to-edge library code: tells whether the resources are in night mode. */
package edgetoedge;

import android.content.res.Configuration;
import android.content.res.Resources;

public final class DarkModeDetector {
    public static final DarkModeDetector INSTANCE = new DarkModeDetector();

    /** True when the configuration's night-mode bits say night (dark theme). */
    public Boolean invoke(Resources resources) {
        int night = resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }
}
