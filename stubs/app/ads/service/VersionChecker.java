/*
 * Stand-in: reads the Play Store's version code. There is no Play Store here, so the
 * version is a device property: the system property "integrity.store.versionCode" (default
 * 83000000; below 82380000 is outdated, a negative value means no store).
 */
package app.ads.service;

import android.content.Context;
import android.os.SystemProperties;

public final class VersionChecker {
    public static final String PROPERTY = "integrity.store.versionCode";

    private VersionChecker() {
    }

    public static int getVersionCode(Context context) {
        return SystemProperties.getInt(PROPERTY, 83000000);
    }
}
