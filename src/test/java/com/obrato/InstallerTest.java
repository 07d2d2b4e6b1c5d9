/*
 * Exercises the installer methods of device_info_channel on a rooted device host started for each
 * test, with the shizuku and root states switched through DeviceHosts. The apk helper builds real
 * APKs with aapt, and each install is checked in the reply map and in the pm state file read by
 * pmRecord. installFileManager registers a file-manager activity so the fallback path has
 * something to start. Other tests cover downgrade refusal, missing or empty files, and the
 * privilege checks. The rest cover the sync, open and delete helpers, and an install-status intent
 * delivered to the activity.
 */
package com.obrato;

import static com.obrato.runner.DeviceHosts.STATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;

import com.obrato.runner.Dart;
import com.obrato.runner.DeviceHosts;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** device_info_channel's installer jobs through Shizuku, root (the su and pm stand-ins) and the file manager. */
@RunWith(RobolectricTestRunner.class)
public class InstallerTest {
    private static final String CHANNEL = "device_info_channel";
    private static final String PKG = "com.example.tiny";
    private Dart dart;

    @Before
    public void setUp() throws Exception {
        // Every test starts rooted; tests that need no root switch it off with
        // DeviceHosts.root("absent").
        dart = DeviceHosts.startRootedDevice();
    }

    @After
    public void tearDown() throws Exception {
        // Stops the hosts started for this test's activity, so the next test starts over.
        DeviceHosts.stopAll(dart.activity);
    }

    /** A real (resource-only) APK made with the host's aapt, as pm and PackageManager read it. */
    static File apk(File dir, String name, String pkg, int versionCode) throws Exception {
        // Each APK gets its own work directory named after it, so two APKs built in the same
        // directory do not share a manifest.
        File work = new File(dir, name + ".d");
        work.mkdirs();
        File manifest = new File(work, "AndroidManifest.xml");
        // versionName is the versionCode plus ".0", so versionCode 3 reads back as "3.0" through
        // getPackageVersions.
        Files.writeString(manifest.toPath(), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                + pkg + "\" android:versionCode=\"" + versionCode + "\" android:versionName=\"" + versionCode + ".0\"><application/></manifest>");
        File out = new File(dir, name);
        // -f overwrites an existing output, and -I links against framework resources at that host
        // path, which must exist. inheritIO sends aapt's output to the test log.
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", out.getPath()).inheritIO().start();
        // A non-zero exit fails the test here, not later with an unreadable file.
        assertEquals(0, aapt.waitFor());
        return out;
    }

    private File apk(String name, int versionCode) throws Exception {
        // All test APKs go to the activity's cache directory and carry the same package, PKG.
        return apk(dart.activity.getCacheDir(), name, PKG, versionCode);
    }

    private Dart.Reply call(String method, File file) {
        // Every installer method takes one argument, the file path.
        return dart.call(CHANNEL, method, Map.of("path", file.getPath()));
    }

    static String pmRecord(String pkg) throws Exception {
        File record = new File(STATE, "pm/packages/" + pkg);
        // An empty string means pm has no record of the package, as the file-manager test expects.
        return record.exists() ? Files.readString(record.toPath()) : "";
    }

    /**
     * Registers an exported activity for com.android.fileexplorer with the shadow package manager,
     * so an intent naming it resolves and can be started.
     */
    private void installFileManager() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.fileexplorer";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = info.packageName;
        activity.name = "com.android.fileexplorer.FileExplorerTabActivity";
        activity.exported = true;
        activity.applicationInfo = info.applicationInfo;
        info.activities = new ActivityInfo[] {activity};
        shadowOf(dart.activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void installsThroughShizukuWhenItRunsWithPermission() throws Exception {
        // Root is present too, so this checks that granted shizuku is chosen first.
        DeviceHosts.shizuku(dart.activity, "granted");
        Map<String, Object> reply = call("installApk", apk("tiny.apk", 3)).map();
        assertEquals(true, reply.get("success"));
        assertEquals("shizuku", reply.get("method"));
        // The message is pm's own output.
        assertEquals("Success", reply.get("message"));
        // The public copy is written through MediaStore (Robolectric's fake media provider names it)
        File exported = new File((String) reply.get("path"));
        assertEquals(exported.getName(), reply.get("fileName"));
        // The copy lands under Download/getConf.
        assertTrue(exported.getPath(), exported.getParent().endsWith("/Download/getConf"));
        // version=3 in pm's record shows that this APK was the one installed.
        assertTrue(pmRecord(PKG).contains("version=3"));
        // What pm installed is what the app's PackageManager shows
        assertEquals(true, dart.call(CHANNEL, "isPackageInstalled", Map.of("packageName", PKG)).value);
        // "3.0" comes from the versionName written by apk.
        assertEquals(Map.of(PKG, "3.0"), dart.call(CHANNEL, "getPackageVersions", Map.of("packages", List.of(PKG))).value);
    }

    @Test
    public void installsThroughRootWhenShizukuIsAbsent() throws Exception {
        // Shizuku was never set up here, so the rooted host is used.
        Map<String, Object> reply = call("installApk", apk("tiny.apk", 4)).map();
        // Compares just these three keys; the reply also carries path and file name, which vary.
        assertEquals(Map.of("success", true, "method", "root", "message", "Success"),
                Map.of("success", reply.get("success"), "method", reply.get("method"), "message", reply.get("message")));
        assertTrue(pmRecord(PKG).contains("version=4"));
        // pm's own refusal comes back as the reply's message
        File broken = new File(dart.activity.getCacheDir(), "broken.apk");
        // Text in place of a zip archive.
        Files.writeString(broken.toPath(), "not a zip");
        reply = call("installApk", broken).map();
        assertEquals(false, reply.get("success"));
        // Only the prefix of pm's refusal is fixed by the test.
        assertTrue((String) reply.get("message"), ((String) reply.get("message")).startsWith("Failure [INSTALL_PARSE_FAILED_NOT_APK"));
    }

    @Test
    public void opensTheFileManagerWithoutPrivilegedInstaller() throws Exception {
        // With root absent and shizuku never set up, there is no privileged installer.
        DeviceHosts.root("absent");
        installFileManager();
        Map<String, Object> reply = call("installApk", apk("tiny.apk", 3)).map();
        assertEquals("file_manager", reply.get("method"));
        // The fallback counts as success even though nothing was installed, as the empty pm record
        // below shows.
        assertEquals(true, reply.get("success"));
        assertTrue(((String) reply.get("folderPath")).endsWith("/Download/getConf"));
        // The file manager activity registered above is the one started.
        Intent started = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals("com.android.fileexplorer.FileExplorerTabActivity", started.getComponent().getClassName());
        assertEquals("", pmRecord(PKG));
    }

    @Test
    public void refusesADowngrade() throws Exception {
        // Version 7 goes in through the device's pm, version 5 is then refused by the app's own check
        Process pm = new ProcessBuilder("pm", "install", apk("new.apk", 7).getPath()).start();
        // pm prints Success for the first install.
        assertEquals("Success", new String(pm.getInputStream().readAllBytes()).trim());
        Map<String, Object> reply = call("installApk", apk("old.apk", 5)).map();
        assertEquals(false, reply.get("success"));
        assertEquals("root", reply.get("method"));
        // The exact message names both version codes, 5 and 7, and the method is still root.
        assertEquals("INSTALL_FAILED_VERSION_DOWNGRADE: Downgrade detected: Update version code 5 is older than current 7", reply.get("message"));
        // The installed version is unchanged.
        assertTrue(pmRecord(PKG).contains("version=7"));
    }

    @Test
    public void missingOrEmptyApkIsAnInstallError() throws Exception {
        File empty = new File(dart.activity.getCacheDir(), "empty.apk");
        // A zero-byte file and a missing one must give the same error.
        empty.createNewFile();
        for (File file : new File[] {empty, new File(dart.activity.getCacheDir(), "missing.apk")}) {
            Dart.Reply reply = call("installApk", file);
            // Here the reply is an error code rather than a result map.
            assertEquals("INSTALL_APK_ERROR", reply.code);
            assertEquals("APK file missing or empty", reply.message);
        }
    }

    @Test
    public void privilegeChecksFollowShizukuAndRoot() throws Exception {
        DeviceHosts.root("absent");
        // With neither root nor shizuku, both checks are false.
        assertEquals(false, dart.call(CHANNEL, "hasPrivilegedInstaller", null).value);
        assertEquals(false, dart.call(CHANNEL, "shizukuNeedsPermission", null).value);
        DeviceHosts.shizuku(dart.activity, "denied");
        // Denied shizuku needs permission but does not yet count as a privileged installer.
        assertEquals(true, dart.call(CHANNEL, "shizukuNeedsPermission", null).value);
        assertEquals(false, dart.call(CHANNEL, "hasPrivilegedInstaller", null).value);
        DeviceHosts.shizuku(dart.activity, "granted");
        assertEquals(false, dart.call(CHANNEL, "shizukuNeedsPermission", null).value);
        // Granted shizuku flips both answers.
        assertEquals(true, dart.call(CHANNEL, "hasPrivilegedInstaller", null).value);
        // canInstallPackages ignores shizuku and follows the package manager's install-request
        // flag.
        assertEquals(false, dart.call(CHANNEL, "canInstallPackages", null).value);
        shadowOf(dart.activity.getPackageManager()).setCanRequestPackageInstalls(true);
        assertEquals(true, dart.call(CHANNEL, "canInstallPackages", null).value);
    }

    @Test
    public void syncOpenAndDeleteReplyTheirMapsAndErrors() throws Exception {
        File apk = apk("tiny.apk", 3);
        Map<String, Object> synced = call("syncPublicApk", apk).map();
        File exported = new File((String) synced.get("path"));
        // The reply is exactly these four keys.
        assertEquals(Map.of("success", true, "path", exported.getPath(), "fileName", exported.getName(), "exists", true), synced);
        assertTrue(exported.getParent().endsWith("/Download/getConf"));
        // The public copy has the source's byte length.
        assertEquals(apk.length(), exported.length());

        installFileManager();
        Map<String, Object> opened = call("openApkInFileManager", apk).map();
        assertEquals("file_manager", opened.get("method"));
        // The folder opened is the one the sync wrote to.
        assertEquals(exported.getParent(), opened.get("folderPath"));

        assertEquals(true, call("deleteCachedApk", apk).value);
        // deleteCachedApk removes the cache file itself.
        assertFalse(apk.exists());
        // With the source gone, sync and open each reply their own error code.
        assertEquals("SYNC_APK_ERROR", call("syncPublicApk", apk).code);
        assertEquals("OPEN_FOLDER_ERROR", call("openApkInFileManager", apk).code);
    }

    @Test
    public void installStatusStartsOnlyASystemInstallersConfirmation() {
        ComponentName confirm = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        // The same installer package is registered as non-system first, then as system.
        for (boolean system : new boolean[] {false, true}) {
            PackageInfo installer = new PackageInfo();
            installer.packageName = confirm.getPackageName();
            installer.applicationInfo = new ApplicationInfo();
            installer.applicationInfo.packageName = installer.packageName;
            // FLAG_SYSTEM is what separates the two passes.
            installer.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
            ActivityInfo activity = new ActivityInfo();
            activity.packageName = installer.packageName;
            activity.name = confirm.getClassName();
            activity.exported = true;
            activity.applicationInfo = installer.applicationInfo;
            installer.activities = new ActivityInfo[] {activity};
            shadowOf(dart.activity.getPackageManager()).installPackage(installer);
            // A pending-user-action status carrying the confirmation intent, which asks for a read
            // URI grant.
            Intent status = new Intent("com.obrato.ACTION_INSTALL_STATUS")
                    .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                    .putExtra(Intent.EXTRA_INTENT, new Intent().setComponent(confirm).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
            // Delivered to the running activity as a new intent.
            dart.controller.newIntent(status);
            Intent started = shadowOf(dart.activity).getNextStartedActivity();
            if (system) {
                assertEquals(confirm, started.getComponent());
                // The read grant is stripped from the started intent, and NEW_TASK is added.
                assertEquals(0, started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
                assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            } else {
                // A non-system installer's confirmation is not started at all.
                assertNull(started);
            }
            // The handled status intent is replaced
            assertEquals(new ComponentName(dart.activity, MainActivity.class), dart.activity.getIntent().getComponent());
        }
    }
}
