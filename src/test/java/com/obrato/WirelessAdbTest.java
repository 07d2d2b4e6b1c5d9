/*
 * Tests wireless ADB on the com.obrato/debloat channel: connecting, which privilege mode is
 * reported, and commands and installs that go over the ADB session. Each test starts on a rooted
 * device with no Shizuku server and no adbd running. tearDown stops Shizuku and adbd and drops the
 * app's shell session, so the next test starts unconnected. DeviceHosts.adbd starts a daemon on
 * the loopback address, and a thread answers the app's service discovery and resolution for the
 * wireless-debugging service type.
 */
package com.obrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obrato.runner.Dart;
import com.obrato.runner.DeviceHosts;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Wireless ADB through com.obrato/debloat: discovery, the session to the stand-in adbd, the mode order. */
@RunWith(RobolectricTestRunner.class)
public class WirelessAdbTest {
    private static final String CHANNEL = "com.obrato/debloat";
    private Dart dart;

    @Before
    public void setUp() throws Exception {
        dart = DeviceHosts.startRootedDevice();
    }

    @After
    public void tearDown() throws Exception {
        DeviceHosts.stopAll(dart.activity);
    }

    private Dart.Reply call(String method, Map<String, Object> args) {
        return dart.call(CHANNEL, method, args);
    }

    @Test
    public void connectsOnceThenReportsAlreadyConnected() throws Exception {
        // Discovery resolves to this daemon. The session from the first call is kept, so the
        // second call reports alreadyConnected instead of connecting again.
        DeviceHosts.adbd(dart.activity);
        assertEquals(Map.of("success", true), call("connectWirelessAdb", null).value);
        assertEquals(Map.of("success", true, "alreadyConnected", true), call("connectWirelessAdb", null).value);
    }

    @Test
    public void modeOrderIsShizukuRootWirelessAdbNone() throws Exception {
        DeviceHosts.root("absent");
        assertEquals("none", call("getPrivilegeMode", null).value);
        DeviceHosts.adbd(dart.activity);
        call("connectWirelessAdb", null);
        assertEquals("wireless_adb", call("getPrivilegeMode", null).value);
        DeviceHosts.root("granted");
        assertEquals("root", call("getPrivilegeMode", null).value);
        DeviceHosts.shizuku(dart.activity, "denied");
        assertEquals("root", call("getPrivilegeMode", null).value);
        DeviceHosts.shizuku(dart.activity, "granted");
        assertEquals("shizuku", call("getPrivilegeMode", null).value);
    }

    @Test
    public void commandsAndInstallsRunThroughTheSession() throws Exception {
        // With su absent, the command and the install can only go over the ADB session.
        DeviceHosts.root("absent");
        DeviceHosts.adbd(dart.activity);
        call("connectWirelessAdb", null);
        assertEquals(Map.of("output", "through adb\n"), call("runShellCommand", Map.of("command", "echo through adb")).value);
        // The package is checked in pm's record, where the install should leave version 7.
        File apk = InstallerTest.apk(dart.activity.getCacheDir(), "tiny.apk", "com.example.tiny", 7);
        Map<String, Object> reply = dart.call("device_info_channel", "installApk", Map.of("path", apk.getPath())).map();
        assertEquals("adb", reply.get("method"));
        assertEquals(true, reply.get("success"));
        assertTrue(InstallerTest.pmRecord("com.example.tiny").contains("version=7"));
    }

    @Test
    public void noServiceFoundIsAnError() {
        // With no adbd advertised, discovery finds nothing and the call ends in a DEBLOAT_ERROR
        // with a timeout message.
        Dart.Reply reply = call("connectWirelessAdb", null);
        assertEquals("DEBLOAT_ERROR", reply.code);
        assertEquals("Timed out while trying to find a valid host address and port", reply.message);
    }
}
