/*
 * Drives com.obrato/activity_explorer through the Dart test runner under Robolectric, against
 * packages installed into the shadow package manager before the activity starts. Each test calls
 * one channel method and checks the reply's values or error code. Launch tests also check the
 * intent the activity started, or the lines the fake am tool writes under the DEVICE_STATE
 * directory. The install and deviceState helpers are static so the other channel tests in this
 * package reuse them.
 */
package com.obrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.obrato.runner.Dart;
import com.obrato.runner.DeviceHosts;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityExplorerTest {
    private static final String CH = "com.obrato/activity_explorer";
    private Dart dart;

    /** Installs a package; activities are "Name" (exported) or "-Name" (not exported), under pkg. */
    static void install(String pkg, String label, boolean system, String... activities) {
        // One PackageInfo per call, all sharing the version name 2.1 and a single enabled
        // ApplicationInfo that every activity points back to.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "2.1";
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.nonLocalizedLabel = label;
        app.enabled = true;
        // Only FLAG_SYSTEM is set for a system package; the listing reports it as isSystemApp, and
        // the includeUserApps false call keeps such packages.
        app.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.applicationInfo = app;
        info.activities = new ActivityInfo[activities.length];
        for (int i = 0; i < activities.length; i++) {
            ActivityInfo activity = new ActivityInfo();
            activity.packageName = pkg;
            // A leading "-" marks the activity unexported, and replace strips every "-" from the
            // name, so "-Secret" gives exported false and class com.example.tools.Secret.
            activity.exported = !activities[i].startsWith("-");
            activity.name = pkg + "." + activities[i].replace("-", "");
            activity.enabled = true;
            activity.applicationInfo = app;
            info.activities[i] = activity;
        }
        Context context = RuntimeEnvironment.getApplication();
        // Installed into the package manager of the application context; the started activity's
        // package manager then sees the package.
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    static File deviceState(String path) {
        // DEVICE_STATE names a directory the test environment provides, where the fake device
        // tools keep their files; for example am/started lists each component am launched, one per
        // line.
        return new File(System.getenv("DEVICE_STATE"), path);
    }

    @Before
    public void setUp() throws Exception {
        // Tools has three activities, of which Main and About are exported; Alpha System is a
        // system app whose only activity is unexported.
        install("com.example.tools", "Tools", false, "Main", "-Secret", "About");
        install("com.example.sys", "Alpha System", true, "-Hidden");
        // Started after both installs, so the first listing already holds them.
        dart = Dart.start();
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(Dart.Reply reply, String key) {
        // Casts the reply value to a list of maps and collects one string key per entry in reply
        // order; a non-list reply fails with ClassCastException.
        List<String> names = new ArrayList<>();
        for (Object item : (List<Object>) reply.value) {
            names.add((String) ((Map<String, Object>) item).get(key));
        }
        return names;
    }

    @Test
    public void getInstalledAppsListsCountsAndReusesTheCacheUntilForcedOrInvalidated() {
        Dart.Reply reply = dart.call(CH, "getInstalledApps", null);
        List<String> apps = names(reply, "appName");
        // Alpha System comes first in the reply, with Tools somewhere after it.
        assertTrue(apps.indexOf("Alpha System") == 0 && apps.indexOf("Tools") > 0);
        Map<?, ?> tools = (Map<?, ?>) ((List<?>) reply.value).get(apps.indexOf("Tools"));
        assertEquals("com.example.tools", tools.get("packageName"));
        assertEquals("2.1", tools.get("versionName"));
        assertEquals(false, tools.get("isSystemApp"));
        // Main and About are exported and Secret is not, so 2 of 3.
        assertEquals(2, tools.get("exportedActivityCount"));
        assertEquals(3, tools.get("totalActivityCount"));
        assertEquals("sleeping", tools.get("appState"));
        // Tools reads sleeping, while the app's own package, labelled Obrato, reads active.
        assertEquals("active", ((Map<?, ?>) ((List<?>) reply.value).get(apps.indexOf("Obrato"))).get("appState"));
        File json = new File(dart.activity.getExternalFilesDir(null), "json");
        // The first listing writes its cache metadata into the json folder under the external
        // files directory.
        assertTrue(new File(json, "activity_cache_meta.json").isFile());

        install("com.example.beta", "Beta", false, "Main");
        // Beta is installed after the cache was written, so a plain call replies the same cached
        // list without it.
        assertEquals(apps, names(dart.call(CH, "getInstalledApps", null), "appName"));
        // forceRefresh true rebuilds the list, so Beta now appears.
        assertTrue(names(dart.call(CH, "getInstalledApps", Map.of("forceRefresh", true)), "appName").contains("Beta"));
        install("com.example.gamma", "Gamma", false, "Main");
        assertEquals(true, dart.call(CH, "invalidateCache", null).value);
        // invalidateCache replies true and leaves the json folder empty, so the next plain call
        // rebuilds and picks up Gamma.
        assertEquals(0, json.listFiles().length);
        assertTrue(names(dart.call(CH, "getInstalledApps", null), "appName").contains("Gamma"));
        // The device's own system apps (the screens the app opens) have no label here
        assertEquals(List.of("Alpha System", "com.android.dialer", "com.android.documentsui", "com.android.settings"),
                names(dart.call(CH, "getInstalledApps", Map.of("includeUserApps", false)), "appName"));
    }

    @Test
    public void getActivitiesSortsByNameAndFiltersNonExported() {
        Dart.Reply all = dart.call(CH, "getActivities", Map.of("packageName", "com.example.tools"));
        // Activities are ordered by short name, and the unexported Secret is kept by default.
        assertEquals(List.of("About", "Main", "Secret"), names(all, "activityName"));
        Map<?, ?> secret = (Map<?, ?>) ((List<?>) all.value).get(2);
        // fullName is package/class, the same form the am log and the shortcut ids use.
        assertEquals("com.example.tools/com.example.tools.Secret", secret.get("fullName"));
        assertEquals(false, secret.get("exported"));
        Dart.Reply exported = dart.call(CH, "getActivities", Map.of("packageName", "com.example.tools", "includeNonExported", false));
        // includeNonExported false drops Secret and keeps the order of the rest.
        assertEquals(List.of("About", "Main"), names(exported, "activityName"));
        Dart.Reply missing = dart.call(CH, "getActivities", Map.of("includeNonExported", true));
        // Without packageName the call fails with INVALID_PARAMS even when other arguments are
        // given.
        assertEquals("INVALID_PARAMS", missing.code);
    }

    @Test
    public void launchActivityStartsTheComponentOrGoesThroughSuAndAm() throws Exception {
        Map<String, Object> args = Map.of("packageName", "com.example.tools", "className", "com.example.tools.About");
        assertEquals(true, dart.call(CH, "launchActivity", args).value);
        Intent started = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.tools", "com.example.tools.About"), started.getComponent());
        // A direct launch sets exactly FLAG_ACTIVITY_NEW_TASK and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());

        File log = deviceState("am/started");
        // Deleted first so the log holds only the launches of this test.
        log.delete();
        assertEquals(true, dart.call(CH, "launchActivity", Map.of("packageName", "com.example.tools", "className", "com.example.tools.Secret", "asRoot", true)).value);
        // asRoot goes through su and am, which appends the component as package/class even though
        // Secret is unexported.
        assertEquals(List.of("com.example.tools/com.example.tools.Secret"), Files.readAllLines(log.toPath()));

        // A component the root shell must not see is refused, and nothing runs.
        Dart.Reply refused = dart.call(CH, "launchActivity", Map.of("packageName", "a.b", "className", "a.b.X;reboot", "asRoot", true));
        assertEquals("UNKNOWN_ERROR", refused.code);
        // The log still holds only the earlier Secret line.
        assertEquals(1, Files.readAllLines(log.toPath()).size());

        // Without root, an unknown package replies NOT_FOUND rather than throwing.
        assertEquals("NOT_FOUND", dart.call(CH, "launchActivity", Map.of("packageName", "com.none", "className", "com.none.A")).code);
    }

    @Test
    public void detectRootFindsSuOnlyOnARootedDevicesPath() throws Exception {
        // The default fake device has su on its path; DeviceHosts.root("absent") removes it for
        // the rest of this test.
        assertEquals(true, dart.call(CH, "detectRoot", null).value);
        DeviceHosts.root("absent");
        assertEquals(false, dart.call(CH, "detectRoot", null).value);
    }

    @Test
    public void createShortcutPinsTheActivity() {
        Dart.Reply reply = dart.call(CH, "createShortcut", Map.of("packageName", "com.example.tools", "className", "com.example.tools.About", "activityName", "About tools"));
        assertEquals(true, reply.value);
        List<ShortcutInfo> pinned = dart.activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        // The pinned shortcut's id is package/class, and its short label is the activityName
        // argument.
        assertEquals("com.example.tools/com.example.tools.About", pinned.get(0).getId());
        assertEquals("About tools", pinned.get(0).getShortLabel().toString());
        assertEquals(new ComponentName("com.example.tools", "com.example.tools.About"), pinned.get(0).getIntent().getComponent());
        // A call without className and activityName fails with INVALID_PARAMS.
        assertEquals("INVALID_PARAMS", dart.call(CH, "createShortcut", Map.of("packageName", "com.example.tools")).code);
    }
}
