/*
 * Exercises com.obrato/app_launcher against one system package with an exported and an unexported
 * activity. It checks how each hidden-settings item is ranked, and that a launch starts the first
 * target that works, either directly or through su and am. Missing or blank targets fail with
 * INVALID_ARGUMENTS.
 */
package com.obrato;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.obrato.runner.Dart;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {
    private static final String CH = "com.obrato/app_launcher";
    private Dart dart;

    @Before
    public void setUp() {
        // Hidden is exported and Private is not; the package has no other activity.
        ActivityExplorerTest.install("com.example.settings", "Settings", true, "Hidden", "-Private");
        dart = Dart.start();
    }

    private static Map<String, Object> target(String pkg, String cls) {
        // Targets use packageName and activityName, and an item may carry the same two keys at its
        // top level instead of a targets list.
        return Map.of("packageName", pkg, "activityName", cls);
    }

    @Test
    public void checkHiddenSettingsAvailabilityRanksEachItem() {
        List<Object> items = List.of(
                Map.of("id", "open", "targets", List.of(target("com.gone", "com.gone.A"), target("com.example.settings", "com.example.settings.Hidden"))),
                Map.of("id", "closed", "packageName", "com.example.settings", "activityName", "com.example.settings.Private"),
                Map.of("id", "noActivity", "packageName", "com.example.settings", "activityName", "com.example.settings.Nope"),
                Map.of("id", "noPackage", "targets", List.of(target("com.gone", "com.gone.A"))),
                Map.of("id", "noPackageOnly", "packageName", "com.gone"),
                Map.of("id", "noLauncher", "packageName", "com.example.settings"));
        // open ranks launchable because its second target is, despite the missing first target. A
        // missing package ranks package_missing with or without an activity, and noLauncher names
        // only a package and ranks activity_missing.
        assertEquals(Map.of("open", "launchable", "closed", "not_exported", "noActivity", "activity_missing",
                "noPackage", "package_missing", "noPackageOnly", "package_missing", "noLauncher", "activity_missing"),
                dart.call(CH, "checkHiddenSettingsAvailability", Map.of("items", items)).value);
    }

    @Test
    public void launchAppActivityStartsTheFirstTargetThatLaunches() throws Exception {
        Map<String, Object> args = Map.of("targets", List.of(target("com.example.settings", "com.example.settings.Hidden")));
        assertEquals(true, dart.call(CH, "launchAppActivity", args).value);
        Intent started = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertEquals(new ComponentName("com.example.settings", "com.example.settings.Hidden"), started.getComponent());
        // Launches use ACTION_MAIN with both FLAG_ACTIVITY_NEW_TASK and
        // FLAG_ACTIVITY_RESET_TASK_IF_NEEDED set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, started.getFlags());

        // Nothing resolves in the app, so only the root path through su and am can launch it.
        Map<String, Object> rooted = Map.of("appPackage", "com.gone", "appActivity", "com.gone.A");
        // appPackage and appActivity are also accepted; without useRoot the unresolvable target
        // gives false, not an error.
        assertEquals(false, dart.call(CH, "launchAppActivity", rooted).value);
        File log = ActivityExplorerTest.deviceState("am/started");
        // Deleted so the log shows only the root launch below.
        log.delete();
        assertEquals(true, dart.call(CH, "launchAppActivity", Map.of("appPackage", "com.gone", "appActivity", "com.gone.A", "useRoot", true)).value);
        // With useRoot the component goes to am as package/class.
        assertEquals(List.of("com.gone/com.gone.A"), Files.readAllLines(log.toPath()));

        // A blank package with an empty class fails with INVALID_ARGUMENTS, and so does an empty
        // targets list.
        assertEquals("INVALID_ARGUMENTS", dart.call(CH, "launchAppActivity", Map.of("targets", List.of(target(" ", "")))).code);
        assertEquals("INVALID_ARGUMENTS", dart.call(CH, "launchAppActivity", Map.of("targets", List.of())).code);
    }
}
