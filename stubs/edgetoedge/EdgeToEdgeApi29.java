/* Stand-in for the renamed edge-to-edge library code: API 29 lets the system keep the navigation bar readable. */
package edgetoedge;

import android.view.View;
import android.view.Window;

/** Bars use the contrast-enforced scrims; the system enforces contrast on the navigation bar only. */
public class EdgeToEdgeApi29 extends EdgeToEdgeApi28 {
    public EdgeToEdgeApi29(int kind) {
        super(kind);
    }

    @Override
    public void setUp(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark) {
        setBarColors(window, statusBarStyle.getScrimWithEnforcedContrast(statusBarIsDark),
                navigationBarStyle.getScrimWithEnforcedContrast(navigationBarIsDark));
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(true);
        layOutBehindBars(window, view, !statusBarIsDark, !navigationBarIsDark);
    }
}
