/*
 * Drives the com.obrato/debloat method channel through the Dart harness under Robolectric and
 * checks the replies for Shizuku permission requests, enabling and disabling a package,
 * uninstalling and reinstalling it for user 0, and raw shell commands. setUp starts a fresh Dart
 * session, switches Shizuku off and installs one package through DeviceHosts, so package commands
 * run through root. pmState reads back pm's state file under STATE, so each change is checked both
 * in the reply and in pm's record; installed() checks it in the app's PackageManager. tearDown
 * switches Shizuku off again so a granted or denied setting from one test does not reach the next.
 */
package com.obrato;

import static com.obrato.runner.DeviceHosts.STATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.obrato.runner.Dart;
import com.obrato.runner.DeviceHosts;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** com.obrato/debloat through root (the su and pm stand-ins) and with no privileged path. */
@RunWith(RobolectricTestRunner.class)
public class DebloatTest {
    private static final String CHANNEL = "com.obrato/debloat";
    private static final String PKG = "com.example.bloat";
    private Dart dart;

    @Before
    public void setUp() throws Exception {
        dart = Dart.start();
        // With Shizuku off the root path answers, as the uid=0 reply in rawCommandRepliesItsOutput
        // shows.
        DeviceHosts.shizuku(dart.activity, "off");
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        // pm needs a record of PKG for the package commands to succeed; an unknown package makes
        // them fail, as the end of disableAndEnableChangeTheEnabledState shows.
        DeviceHosts.install(info);
    }

    @After
    public void tearDown() {
        DeviceHosts.shizuku(dart.activity, "off");
    }

    /**
     * A null key sends null arguments, otherwise a one-entry map, so call("disablePackage",
     * "packageName", PKG) sends {packageName=PKG}.
     */
    private Dart.Reply call(String method, String key, Object value) {
        return dart.call(CHANNEL, method, key == null ? null : Map.of(key, value));
    }

    private static String pmState() throws Exception {
        return new String(Files.readAllBytes(new File(STATE, "pm/packages/" + PKG).toPath()));
    }

    @Test
    public void shizukuPermissionRequestRepliesItsAnswer() {
        // The reply value is the permission answer: granted gives true, denied gives false, and
        // with Shizuku off the reply is an error with code DEBLOAT_ERROR instead of a value.
        DeviceHosts.shizuku(dart.activity, "granted");
        assertEquals(true, call("requestShizukuPermission", null, null).value);
        DeviceHosts.shizuku(dart.activity, "denied");
        assertEquals(false, call("requestShizukuPermission", null, null).value);
        DeviceHosts.shizuku(dart.activity, "off");
        assertEquals("DEBLOAT_ERROR", call("requestShizukuPermission", null, null).code);
    }

    @Test
    public void disableAndEnableChangeTheEnabledState() throws Exception {
        assertEquals(Map.of("success", true, "output", "Package " + PKG + " new state: disabled-user"),
                call("disablePackage", "packageName", PKG).value);
        assertTrue(pmState().contains("enabled=disabled-user"));
        // pm's change is what the app's PackageManager shows
        PackageManager packageManager = dart.activity.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, packageManager.getApplicationEnabledSetting(PKG));
        assertEquals(Map.of("success", true, "output", "Package " + PKG + " new state: enabled"),
                call("enablePackage", "packageName", PKG).value);
        // After enabling, the enabled line is the last in the file, so endsWith checks both its
        // value and its position.
        assertTrue(pmState().endsWith("enabled=enabled\n"));
        assertTrue(packageManager.getApplicationInfo(PKG, 0).enabled);
        // Every command fails for an unknown package: the last output is the error.
        Map<?, ?> failed = (Map<?, ?>) call("disablePackage", "packageName", "com.example.none").value;
        assertEquals(false, failed.get("success"));
        // A failed command reports the same text under output and error.
        assertEquals(failed.get("output"), failed.get("error"));
    }

    @Test
    public void uninstallAndReinstallForUserZeroGoThroughPm() throws Exception {
        assertEquals(Map.of("success", true, "output", "Success"), call("uninstallPackage", "packageName", PKG).value);
        assertTrue(pmState().contains("installed=false"));
        assertFalse(installed());
        // A second uninstall of a package already removed for user 0 fails with success false and
        // pm's failure text as output.
        assertEquals(Map.of("success", false, "output", "Failure [DELETE_FAILED_INTERNAL_ERROR]"),
                call("uninstallPackage", "packageName", PKG).value);
        assertEquals(Map.of("success", true, "output", "Package " + PKG + " installed for user: 0"),
                call("reinstallPackage", "packageName", PKG).value);
        assertTrue(pmState().contains("installed=true"));
        assertTrue(installed());
    }

    private boolean installed() {
        return dart.activity.getPackageManager().getInstalledPackages(0).stream().anyMatch(info -> info.packageName.equals(PKG));
    }

    @Test
    public void rawCommandRepliesItsOutput() {
        assertEquals(Map.of("output", "uid=0(root) gid=0(root) groups=0(root) context=u:r:magisk:s0"),
                call("runShellCommand", "command", "id").value);
        // More on standard error than a pipe holds, before standard output ends
        String output = (String) ((Map<?, ?>) call("runShellCommand", "command", "seq 20000 >&2; echo done").value).get("output");
        assertTrue(output.endsWith("20000\ndone"));
    }

    @Test
    public void failingTaskIsDebloatError() throws Exception {
        // With root absent and Shizuku off there is no privileged path, so raw and package
        // commands alike reply DEBLOAT_ERROR.
        DeviceHosts.root("absent");
        Dart.Reply reply = call("runShellCommand", "command", "id");
        assertEquals("DEBLOAT_ERROR", reply.code);
        assertEquals("Shizuku, Root or Wireless ADB required", reply.message);
        assertEquals("DEBLOAT_ERROR", call("uninstallPackage", "packageName", PKG).code);
    }
}
