/*
 * Stand-in (issue 13): reads the Play Store's version code. There is no Play Store here, so the
 * version is a setting: system property "integrity.store.versionCode" (default 83000000; below
 * 82380000 is outdated, a negative value means no store).
 */
package app.ads.service;

import android.content.Context;

public final class VersionChecker {
    public static final String PROPERTY = "integrity.store.versionCode";

    private VersionChecker() {
    }

    public static int getVersionCode(Context context) {
        return Integer.getInteger(PROPERTY, 83000000);
    }
}
