package com.obrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obrato.runner.Dart;
import com.obrato.runner.DeviceHosts;

import java.io.File;
import java.nio.file.Files;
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
    static final File STATE = new File(System.getenv("DEVICE_STATE"));
    private Dart dart;

    @Before
    public void setUp() throws Exception {
        for (String part : new String[] {"settings", "props", "root"}) {
            DeviceHosts.wipe(new File(STATE, part));
        }
        dart = Dart.start();
    }

    /** Makes the su stand-in behave as a device without root. */
    static void noRoot() throws Exception {
        new File(STATE, "root").mkdirs();
        Files.write(new File(STATE, "root/absent").toPath(), new byte[0]);
    }

    private Object call(String method, Object... keyValues) {
        Map<String, Object> args = new java.util.LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        Dart.Reply reply = dart.call(CHANNEL, method, args);
        assertTrue(reply.toString(), reply.isSuccess());
        return reply.value;
    }

    @Test
    public void settingIsPutReadListedAndDeletedThroughRoot() {
        assertEquals(true, call("hasPrivilegedAccess"));
        // The quote must survive the shell quoting; " Secure " is the secure table.
        assertEquals(true, call("putSetting", "namespace", " Secure ", "key", "obrato_test", "value", "it's on"));
        assertEquals("it's on", call("getSetting", "namespace", "secure", "key", "obrato_test"));
        assertTrue(((List<?>) call("listSettings", "namespace", "secure")).contains(Map.of("key", "obrato_test", "value", "it's on")));
        assertEquals(List.of(), call("listSettings", "namespace", "system"));
        assertEquals(true, call("deleteSetting", "namespace", "secure", "key", "obrato_test"));
        assertNull(call("getSetting", "namespace", "secure", "key", "obrato_test"));
        // An empty value reads back as absent, so the write reports false.
        assertEquals(false, call("putSetting", "key", "obrato_empty", "value", ""));
    }

    @Test
    public void propertyIsPutAndListed() {
        assertEquals(true, call("putProperty", "key", "ro.obrato.flag", "value", "1"));
        assertEquals(true, call("putProperty", "key", "ro.obrato.flag", "value", "2"));
        assertTrue(((List<?>) call("listProperties")).contains(Map.of("key", "ro.obrato.flag", "value", "2")));
    }

    @Test
    public void bootActionsAreApplied() {
        List<?> steps = (List<?>) call("applyBootActions", "actions", List.of(
                Map.of("table", "global", "key", "obrato_a", "value", "1"),
                Map.of("action", "delete", "table", "global", "key", "obrato_a"),
                Map.of("table", "property", "key", "persist.obrato.b", "value", "x")));
        assertEquals(3, steps.size());
        for (Object step : steps) {
            assertEquals(step.toString(), true, ((Map<?, ?>) step).get("success"));
        }
        assertNull(call("getSetting", "key", "obrato_a"));
        assertTrue(((List<?>) call("listProperties")).contains(Map.of("key", "persist.obrato.b", "value", "x")));
    }

    @Test
    public void hostEnvironmentAndJavaPropertiesAreListed() {
        List<?> env = (List<?>) call("listLinuxEnv");
        assertTrue(env.contains(Map.of("key", "DEVICE_STATE", "value", System.getenv("DEVICE_STATE"))));
        List<?> props = (List<?>) call("listJavaProperties");
        assertTrue(props.contains(Map.of("key", "java.version", "value", System.getProperty("java.version"))));
    }

    @Test
    public void withoutPrivilegedPathWritesFail() throws Exception {
        noRoot();
        assertEquals(false, call("hasWriteSecureSettings"));
        assertEquals(false, call("grantWriteSecureSettings"));
        assertEquals(false, call("hasAppWriteSecureSettings"));
        assertNull(call("getSetting", "key", "obrato_test"));
        assertEquals(Map.of("success", true, "stillGranted", false), call("revokeWriteSecureSettings"));
        for (String method : new String[] {"putSetting", "deleteSetting", "putProperty", "listSettings"}) {
            Dart.Reply reply = dart.call(CHANNEL, method, Map.of("key", "obrato_test", "value", "1"));
            assertEquals(method, "FAILED", reply.code);
            assertEquals("Shizuku, Root veya Kablosuz ADB gerekli", reply.message);
        }
        assertFalse(new File(STATE, "settings/global").exists());
    }

    @Test
    public void blankKeyIsInvalid() {
        for (String method : new String[] {"getSetting", "putSetting", "deleteSetting", "putProperty"}) {
            Dart.Reply reply = dart.call(CHANNEL, method, Map.of("key", " "));
            assertEquals(method, "INVALID", reply.code);
        }
    }
}
