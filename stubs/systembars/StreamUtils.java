/* Stand-in for the renamed edge-to-edge library code: the base of the per-API window set-ups (does nothing by itself). */
package systembars;

import android.view.View;
import android.view.Window;

import edgetoedge.SystemBarStyle;

/** Sets the window up to draw behind the system bars; the base does nothing (API levels before 26). */
public abstract class StreamUtils {
    public void setUp(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark) {
    }

    public void adjustLayoutInDisplayCutoutMode(Window window) {
    }
}
