/* Stand-in for the renamed edge-to-edge library code: the colours of one system bar, following the night mode. */
package edgetoedge;

import android.graphics.Color;

/** A bar style that follows the system night mode: lightScrim by day, darkScrim by night. */
public final class SystemBarStyle {
    public final int lightScrim;
    public final int darkScrim;
    public final DarkModeDetector detectDarkMode;

    public SystemBarStyle(int lightScrim, int darkScrim, DarkModeDetector detectDarkMode) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.detectDarkMode = detectDarkMode;
    }

    public int getScrim(boolean isDark) {
        return isDark ? darkScrim : lightScrim;
    }

    /** Where the system enforces contrast itself (API 29+), this style leaves the bar transparent. */
    public int getScrimWithEnforcedContrast(boolean isDark) {
        return Color.TRANSPARENT;
    }
}
