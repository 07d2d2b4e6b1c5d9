/*
 * Tests the notification_doctor channel against device state files under STATE, which setUp wipes
 * and state() seeds before each call. setUp also installs a package with uid 10123 in the shadow
 * package manager so the doctor can find it. details flattens each report into a map of check id
 * to detail. The tests follow one package through diagnosis, protect and restore, and check exact
 * matching in the whitelists. They also cover the path without root and blank or invalid names.
 */
package com.obrato;

import static com.obrato.runner.DeviceHosts.STATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.obrato.runner.Dart;
import com.obrato.runner.DeviceHosts;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** com.obrato/notification_doctor through root (the su, cmd and dumpsys stand-ins). */
@RunWith(RobolectricTestRunner.class)
public class NotificationDoctorTest {
    private static final String CHANNEL = "com.obrato/notification_doctor";
    private static final String PKG = "com.example.chat";
    private Dart dart;

    @Before
    public void setUp() throws Exception {
        for (String part : new String[] {"notification", "appops", "netpolicy", "deviceidle", "root"}) {
            // Clears every state area, root included, so no file written by an earlier test is
            // left.
            DeviceHosts.wipe(new File(STATE, part));
        }
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        // The uid the report returns, and the one the netpolicy list is compared with.
        info.applicationInfo.uid = 10123;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // Started after the package is installed, so the channel sees it.
        dart = Dart.start();
    }

    private static void state(String path, String text) throws Exception {
        File file = new File(STATE, path);
        // Creates any missing parent directories before writing.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
    }

    private Dart.Reply call(String method, String key, Object value) {
        // A LinkedHashMap because Map.of rejects null values, and hasPrivilegedAccess is called
        // with one.
        Map<String, Object> args = new LinkedHashMap<>();
        args.put(key, value);
        return dart.call(CHANNEL, method, args);
    }

    /** check id -> detail */
    private static Map<String, Object> details(Map<String, Object> report) {
        Map<String, Object> details = new LinkedHashMap<>();
        for (Object check : (List<?>) report.get("checks")) {
            // Keeps the report's order; a repeated id keeps its last detail.
            details.put((String) ((Map<?, ?>) check).get("id"), ((Map<?, ?>) check).get("detail"));
        }
        return details;
    }

    @Test
    public void packageIsDiagnosedProtectedAndRestored() throws Exception {
        // Seeds notifications as off and RUN_IN_BACKGROUND as ignore.
        state("notification/" + PKG, "false");
        state("appops/" + PKG, "RUN_IN_BACKGROUND=ignore\n");
        assertEquals(true, call("hasPrivilegedAccess", "x", null).value);

        Map<String, Object> report = call("diagnosePackage", "packageName", PKG).map();
        assertEquals(10123, report.get("uid"));
        assertEquals(Map.of("installed", "installed", "notifications", "disabled", "deviceidle", "not_whitelisted",
                "run_in_background", "ignore", "run_any_in_background", "unknown", "data_saver", "restricted"), details(report));
        // The four warnings are notifications disabled, deviceidle not_whitelisted,
        // run_in_background ignore and data_saver restricted; installed and unknown do not count.
        assertEquals(4, report.get("warnCount"));

        Map<String, Object> fixed = call("protectPackage", "packageName", PKG).map();
        assertEquals(true, fixed.get("success"));
        // Protect runs six steps, and every one must report ok.
        assertEquals(6, ((List<?>) fixed.get("steps")).size());
        for (Object step : (List<?>) fixed.get("steps")) {
            assertEquals(step.toString(), true, ((Map<?, ?>) step).get("ok"));
        }
        Map<String, Object> after = details((Map<String, Object>) fixed.get("diagnosis"));
        assertEquals("whitelisted", after.get("deviceidle"));
        assertEquals("allow", after.get("run_in_background"));
        assertEquals("ok_or_na", after.get("data_saver"));
        // auto_start appears only after protect.
        assertEquals("allow", after.get("auto_start"));

        Map<String, Object> restored = call("restorePackage", "packageName", PKG).map();
        assertEquals(true, restored.get("success"));
        // Restore runs five steps and undoes the whitelist and data-saver changes.
        assertEquals(5, ((List<?>) restored.get("steps")).size());
        Map<String, Object> reset = details((Map<String, Object>) restored.get("diagnosis"));
        assertEquals("not_whitelisted", reset.get("deviceidle"));
        assertEquals("restricted", reset.get("data_saver"));
        // auto_start is absent from the diagnosis after restore.
        assertEquals(null, reset.get("auto_start"));

        List<?> many = (List<?>) call("diagnoseMany", "packages", List.of(PKG, "com.example.gone")).value;
        assertEquals(2, many.size());
        Map<?, ?> gone = (Map<?, ?>) many.get(1);
        // An uninstalled package gets uid -1 and one warning.
        assertEquals(-1, gone.get("uid"));
        assertEquals(1, gone.get("warnCount"));
        // One result per package, the uninstalled one included.
        assertEquals(2, ((List<?>) call("protectMany", "packages", List.of(PKG, "com.example.gone")).value).size());
    }

    @Test
    public void aLongerNameOrUidInTheListsDoesNotCount() throws Exception {
        state("deviceidle/whitelist", PKG + ".pro\n");
        // The whitelists hold PKG with a suffix and 1010123, which contains 10123 as a substring;
        // neither is an exact match.
        state("netpolicy/whitelist", "1010123\n");
        Map<String, Object> checks = details(call("diagnosePackage", "packageName", PKG).map());
        assertEquals("not_whitelisted", checks.get("deviceidle"));
        assertEquals("restricted", checks.get("data_saver"));
    }

    @Test
    public void withoutPrivilegedPath() throws Exception {
        DeviceHosts.root("absent");
        assertEquals(false, call("hasPrivilegedAccess", "x", null).value);
        assertEquals("no_access", call("protectPackage", "packageName", PKG).map().get("error"));
        // Without access, even an invalid name gets no_access, so access is checked before the
        // name.
        assertEquals("no_access", call("restorePackage", "packageName", "not a name").map().get("error"));
        // Not installed: answered without a shell.
        assertEquals(1, call("diagnosePackage", "packageName", "com.example.gone").map().get("warnCount"));
        // An installed package cannot be diagnosed without a shell, giving FAILED.
        assertEquals("FAILED", call("diagnosePackage", "packageName", PKG).code);
    }

    @Test
    public void blankOrInvalidPackageName() {
        for (String method : new String[] {"diagnosePackage", "protectPackage", "restorePackage"}) {
            // Blank names are error replies with code INVALID.
            assertEquals(method, "INVALID", call(method, "packageName", "  ").code);
        }
        // "a;reboot" is not blank, so it reaches the name check and is refused in the result map.
        assertEquals("invalid_package_name", call("restorePackage", "packageName", "a;reboot").map().get("error"));
    }
}
