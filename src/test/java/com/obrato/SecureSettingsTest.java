/*
 * Tests the secure_settings channel through root and with root switched off. It covers settings
 * put, read, listed and deleted per namespace, system properties, boot actions, the host
 * environment and Java property lists, the app's own WRITE_SECURE_SETTINGS grant, and blank keys.
 * The call helper builds arguments from alternating key and value pairs and fails the test on any
 * error reply, so tests expecting an error call dart.call directly. setUp wipes the props state so
 * properties from earlier tests do not show up.
 */
package com.obrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.obrato.runner.Dart;
import com.obrato.runner.DeviceHosts;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** com.obrato/secure_settings through root (the su stand-in) and with no privileged path. */
@RunWith(RobolectricTestRunner.class)
public class SecureSettingsTest {
    private static final String CHANNEL = "com.obrato/secure_settings";
    private Dart dart;

    @Before
    public void setUp() throws Exception {
        DeviceHosts.wipe(new File(DeviceHosts.STATE, "props"));
        dart = Dart.start();
    }

    private Object call(String method, Object... keyValues) {
        Map<String, Object> args = new java.util.LinkedHashMap<>();
        // Arguments come in key, value pairs; an odd count throws when reading the missing value,
        // and no pairs sends an empty map.
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        Dart.Reply reply = dart.call(CHANNEL, method, args);
        // The reply's text becomes the failure message.
        assertTrue(reply.toString(), reply.isSuccess());
        return reply.value;
    }

    @Test
    public void settingIsPutReadListedAndDeletedThroughRoot() {
        assertEquals(true, call("hasPrivilegedAccess"));
        // The quote must survive the shell quoting; " Secure " is the secure table.
        assertEquals(true, call("putSetting", "namespace", " Secure ", "key", "obrato_test", "value", "it's on"));
        assertEquals("it's on", call("getSetting", "namespace", "secure", "key", "obrato_test"));
        // The setting is listed under secure but not under system.
        assertTrue(((List<?>) call("listSettings", "namespace", "secure")).contains(Map.of("key", "obrato_test", "value", "it's on")));
        assertFalse(((List<?>) call("listSettings", "namespace", "system")).contains(Map.of("key", "obrato_test", "value", "it's on")));
        assertEquals(true, call("deleteSetting", "namespace", "secure", "key", "obrato_test"));
        // After the delete, the read returns null.
        assertNull(call("getSetting", "namespace", "secure", "key", "obrato_test"));
        // The shell's settings are the provider's: a value the provider holds is overwritten
        assertEquals("1", Settings.Secure.getString(dart.activity.getContentResolver(), Settings.Secure.LOCATION_MODE));
        assertEquals(true, call("putSetting", "namespace", "secure", "key", "location_mode", "value", "0"));
        assertEquals("0", call("getSetting", "namespace", "secure", "key", "location_mode"));
    }

    @Test
    public void propertyIsPutAndListed() {
        assertEquals(true, call("putProperty", "key", "ro.obrato.flag", "value", "1"));
        assertEquals(true, call("putProperty", "key", "ro.obrato.flag", "value", "2"));
        // Two puts of the same key leave the entry with value "2" listed.
        assertTrue(((List<?>) call("listProperties")).contains(Map.of("key", "ro.obrato.flag", "value", "2")));
    }

    @Test
    public void bootActionsAreApplied() {
        // The first action has no "action" key and is a put; the second deletes the same key; the
        // third, with table property, sets a property.
        List<?> steps = (List<?>) call("applyBootActions", "actions", List.of(
                Map.of("table", "global", "key", "obrato_a", "value", "1"),
                Map.of("action", "delete", "table", "global", "key", "obrato_a"),
                Map.of("table", "property", "key", "persist.obrato.b", "value", "x")));
        // One step per action, each reporting success.
        assertEquals(3, steps.size());
        for (Object step : steps) {
            assertEquals(step.toString(), true, ((Map<?, ?>) step).get("success"));
        }
        // No namespace is given here, and the read is expected to be null.
        assertNull(call("getSetting", "key", "obrato_a"));
        assertTrue(((List<?>) call("listProperties")).contains(Map.of("key", "persist.obrato.b", "value", "x")));
    }

    @Test
    public void hostEnvironmentAndJavaPropertiesAreListed() {
        List<?> env = (List<?>) call("listLinuxEnv");
        // The entry matches the test JVM's own DEVICE_STATE environment variable.
        assertTrue(env.contains(Map.of("key", "DEVICE_STATE", "value", System.getenv("DEVICE_STATE"))));
        List<?> props = (List<?>) call("listJavaProperties");
        // Likewise for the JVM's java.version property.
        assertTrue(props.contains(Map.of("key", "java.version", "value", System.getProperty("java.version"))));
    }

    @Test
    public void withoutPrivilegedPathWritesFail() throws Exception {
        DeviceHosts.root("absent");
        // Without root, each permission check is false and the grant fails.
        assertEquals(false, call("hasWriteSecureSettings"));
        assertEquals(false, call("grantWriteSecureSettings"));
        assertEquals(false, call("hasAppWriteSecureSettings"));
        // A read without root returns null instead of an error.
        assertNull(call("getSetting", "key", "obrato_test"));
        // Revoke still succeeds, reporting the permission as not granted.
        assertEquals(Map.of("success", true, "stillGranted", false), call("revokeWriteSecureSettings"));
        // listSettings fails like the three writes.
        for (String method : new String[] {"putSetting", "deleteSetting", "putProperty", "listSettings"}) {
            Dart.Reply reply = dart.call(CHANNEL, method, Map.of("key", "obrato_test", "value", "1"));
            assertEquals(method, "FAILED", reply.code);
            // Each of the four gets this same message.
            assertEquals("Shizuku, Root veya Kablosuz ADB gerekli", reply.message);
        }
        // Nothing reached the global table in the provider.
        assertNull(Settings.Global.getString(dart.activity.getContentResolver(), "obrato_test"));
    }

    @Test
    public void appsOwnGrantFollowsPmGrantAndRevoke() {
        assertEquals(false, call("hasAppWriteSecureSettings"));
        // The grant goes through the debloat channel's shell command, which prints nothing.
        Map<?, ?> granted = (Map<?, ?>) dart.call("com.obrato/debloat", "runShellCommand",
                Map.of("command", "pm grant com.obrato android.permission.WRITE_SECURE_SETTINGS")).value;
        assertEquals(Map.of("output", ""), granted);
        assertEquals(true, call("hasAppWriteSecureSettings"));
        // Revoke takes the app's own grant away again.
        assertEquals(Map.of("success", true, "stillGranted", false), call("revokeWriteSecureSettings"));
        assertEquals(false, call("hasAppWriteSecureSettings"));
    }

    @Test
    public void blankKeyIsInvalid() {
        for (String method : new String[] {"getSetting", "putSetting", "deleteSetting", "putProperty"}) {
            // A key of a single space counts as blank for all four methods.
            Dart.Reply reply = dart.call(CHANNEL, method, Map.of("key", " "));
            assertEquals(method, "INVALID", reply.code);
        }
    }
}
