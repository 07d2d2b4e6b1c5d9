/*
 * Drives device_info_channel through the Dart harness under Robolectric: each test sets device
 * inputs with Robolectric shadows and DeviceHosts, then checks the replies. setUp overrides a
 * fixed table of system properties and installs two packages before starting Dart, so every test
 * begins from the same identity: Alpha with version 1.2.3 and Beta with no version. The call
 * helper fails the test unless the reply is a success; error cases use dart.call directly to read
 * the code and message. Some inputs come from outside Robolectric: usage access is toggled with
 * the appops shell command, battery dumpsys text is written under DEVICE_STATE, and latency is
 * measured against a local ServerSocket whose port is passed in a system property that tearDown
 * clears.
 */
package com.obrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Environment;

import com.obrato.runner.Dart;
import com.obrato.runner.DeviceHosts;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** device_info_channel: identity, properties, stats, packages and settings screens. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private static final String CH = "device_info_channel";
    private final Context context = RuntimeEnvironment.getApplication();
    private Dart dart;

    @Before
    public void setUp() {
        String[][] props = {
            {"ro.build.host", "builder"}, {"ro.secureboot.lockstate", "locked"}, {"ro.boot.verifiedbootstate", "green"},
            {"ro.build.fingerprint", "Xiaomi/fuxi/fuxi:14/UKQ1.230804.001/V816.0.5.0:user/release-keys"},
            {"ro.build.version.incremental", "V816.0.5.0"}, {"ro.boot.hwlevel", "P1"}, {"ro.product.vendor.name", "fuxi"},
            {"ro.boot.hwc", "GL"}, {"persist.radio.skhwc_matchres", "MATCH"}, {"ro.product.odm.marketname", " "},
            {"ro.product.marketname", " Xiaomi 13 "}, {"ro.product.model", "2211133G"}, {"ro.build.product", "fuxi"},
            {"ro.product.mod_device", "2211133G"}, {"ro.board.platform", "kalama"}, {"ro.miui.ui.version.name", "V816"},
        };
        for (String[] prop : props) {
            ShadowSystemProperties.override(prop[0], prop[1]);
        }
        install("com.example.alpha", "Alpha", "1.2.3");
        install("com.example.beta", "Beta", null);
        dart = Dart.start();
    }

    @After
    public void tearDown() {
        // Cleared so the port set by latencyIsMeasuredAgainstTheConfiguredHost does not reach a
        // later test.
        System.clearProperty("obrato.latency.port");
    }

    /**
     * nonLocalizedLabel is the label the usage section shows ("Alpha", "Beta"); a null versionName
     * is reported as an empty string by getPackageVersions.
     */
    static void install(String pkg, String label, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Resolves a path under the directory named by the DEVICE_STATE environment variable;
     * extrasEnrichTheBatteryThroughRootAndDumpsys writes battery/state there and reads its fields
     * back in the dumpsys reply.
     */
    static File deviceState(String path) {
        return new File(System.getenv("DEVICE_STATE"), path);
    }

    /**
     * The reply's toString is the failure message, so a failing check shows the whole error reply.
     */
    private Object call(String method, Object args) {
        Dart.Reply reply = dart.call(CH, method, args);
        assertEquals(reply.toString(), "success", reply.kind);
        return reply.value;
    }

    /**
     * Temperature 312 is in tenths of a degree and comes back as 31.2; the cycle count extra gives
     * the 42 seen in getBatteryCycleCount and the info map.
     */
    private void battery(int level, int scale, int status) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312).putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-poly")
                .putExtra("android.os.extra.CYCLE_COUNT", 42);
        // The broadcast is sticky, so it stays available after sending, and Dart.idle lets the
        // main looper deliver it before the next call.
        context.sendStickyBroadcast(intent);
        Dart.idle();
    }

    @Test
    public void identityAndPropertiesComeFromTheSystemProperties() {
        // Level 45 of scale 50 is 90 percent.
        battery(45, 50, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("locked", call("getBootloaderStatus", null));
        assertEquals("original", call("getRomStatus", null));
        assertEquals("V816.0.5.0", call("getFingerprintVariant", null));
        // Hardware level joins hwlevel and a kind: P1 with vendor name fuxi gives "P1|resistant";
        // bootStateAndBuildIdDecideRomAndBootloaderStatus shows camellia giving "P1|software" and
        // an empty hwlevel giving "unavailable".
        assertEquals("P1|resistant", call("getHardwareLevel", null));
        assertEquals("GL", call("getDeviceVariant", null));
        assertEquals("P1", call("getHwLevel", null));
        assertEquals("Xiaomi 13", call("getMarketName", null));
        assertEquals("compatible", call("getResistanceCompatibility", null));
        assertEquals(42, call("getBatteryCycleCount", null));
        Map<?, ?> props = (Map<?, ?>) call("getSystemProperties", null);
        // Fifteen entries, including miui_region as an empty string although setUp sets no region
        // property.
        assertEquals(15, props.size());
        assertEquals("kalama", props.get("board_platform"));
        assertEquals("V816", props.get("miui_version"));
        assertEquals("", props.get("miui_region"));
        Map<?, ?> info = (Map<?, ?>) call("getXiaomiDeviceInfo", null);
        assertEquals("2211133G / fuxi / Xiaomi 13", info.get("Model"));
        // The keys are Turkish labels; the hardware-version label has no entry at all, so get
        // returns null.
        assertEquals("compatible", info.get("Direnç uyumluluğu"));
        assertEquals("42", info.get("Batarya döngüsü"));
        assertEquals(null, info.get("Donanım sürümü"));
    }

    @Test
    public void bootStateAndBuildIdDecideRomAndBootloaderStatus() {
        // Lockstate unlocked with verified boot still green gives "spoofed", and the ROM status
        // turns "modified" with the fingerprint variant.
        ShadowSystemProperties.override("ro.secureboot.lockstate", "unlocked");
        assertEquals("spoofed", call("getBootloaderStatus", null));
        assertEquals("modified|V816.0.5.0", call("getRomStatus", null));
        ShadowSystemProperties.override("ro.boot.verifiedbootstate", "orange");
        ShadowSystemProperties.override("ro.build.version.incremental", "V999");
        assertEquals("unlocked", call("getBootloaderStatus", null));
        assertEquals("modified|V816.0.5.0", call("getRomStatus", null));
        // A build host of Xiaomi.EU outranks the modified status and gives "xiaomi_eu".
        ShadowSystemProperties.override("ro.build.host", "Xiaomi.EU");
        assertEquals("xiaomi_eu", call("getRomStatus", null));
        ShadowSystemProperties.override("ro.product.vendor.name", "camellia");
        assertEquals("P1|software", call("getHardwareLevel", null));
        ShadowSystemProperties.override("ro.boot.hwlevel", "");
        assertEquals("unavailable", call("getHardwareLevel", null));
        // A mismatch result is replied as given.
        ShadowSystemProperties.override("persist.radio.skhwc_matchres", "MISMATCH");
        assertEquals("MISMATCH", call("getResistanceCompatibility", null));
        ShadowSystemProperties.override("ro.product.marketname", "");
        assertEquals("", call("getMarketName", null));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void deviceStatsAreWorkedOutFromTheDevice() throws Exception {
        battery(45, 50, BatteryManager.BATTERY_STATUS_CHARGING);
        // The capacity property (88) disagrees with the broadcast's 90 percent, which the reply
        // flags as batteryApiMismatch.
        shadowOf(context.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 88);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 8 GiB total and 2 GiB available give 6/8 = 75.0 used percent.
        memory.totalMem = 8L << 30;
        memory.availMem = 2L << 30;
        shadowOf(context.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // 1000 blocks with 250 free and 250 available; at 4096 bytes a block the reply has 750 ×
        // 4096 used and 75.0 percent.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);

        Map<String, Object> stats = (Map<String, Object>) call("getDeviceStats", null);
        assertEquals(90.0, stats.get("batteryPercent"));
        assertEquals(true, stats.get("batteryApiMismatch"));
        assertEquals(true, stats.get("isCharging"));
        assertEquals(31.2, stats.get("temperatureCelsius"));
        assertEquals("Li-poly", stats.get("technology"));
        assertEquals(75.0, stats.get("usedRamPercent"));
        assertEquals(Map.of("usedBytes", 750L * 4096, "freeBytes", 250L * 4096, "totalBytes", 1000L * 4096, "usedPercent", 75.0),
                stats.get("internalStorage"));
        // The test sets no network capabilities here, and both the network and signal types come
        // back as cellular.
        assertEquals("cellular", stats.get("networkType"));
        assertEquals("cellular", stats.get("signalType"));
        assertEquals(Runtime.getRuntime().availableProcessors(), stats.get("coreCount"));
        double load = (Double) stats.get("cpuLoadPercent");
        // -1.0 is accepted alongside a 0–100 percentage.
        assertTrue("load " + load, load == -1.0 || load >= 0 && load <= 100);

        // Without a broadcast level the capacity property stands in
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        Dart.idle();
        Map<String, Object> battery = (Map<String, Object>) call("getDeviceStatsSection", Map.of("section", "battery"));
        assertEquals(88.0, battery.get("batteryPercent"));
        assertEquals("capacity_property", battery.get("batteryPercentSource"));
        assertEquals(null, battery.get("temperatureCelsius"));

        // An unknown section name is an error with code STATS_SECTION_ERROR and a message that
        // names the section.
        Dart.Reply unknown = dart.call(CH, "getDeviceStatsSection", Map.of("section", "nope"));
        assertEquals("STATS_SECTION_ERROR", unknown.code);
        assertEquals("Unknown stats section: nope", unknown.message);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void sectionsOrderCamerasSensorsAndUsage() throws Exception {
        // 4000×3000 is 12 MP, 3264×2448 about 8 MP and 8000×6000 48 MP; the expected order puts
        // the front camera (1) first, then the back cameras by megapixels, 48 (2) before 12 (0).
        DeviceHosts.camera(context, "0", CameraCharacteristics.LENS_FACING_BACK, 4000, 3000, 5.0f);
        DeviceHosts.camera(context, "1", CameraCharacteristics.LENS_FACING_FRONT, 3264, 2448, 2.5f);
        DeviceHosts.camera(context, "2", CameraCharacteristics.LENS_FACING_BACK, 8000, 6000, 5.0f);
        List<Map<String, Object>> list = (List<Map<String, Object>>) ((Map<?, ?>) call("getDeviceStatsSection",
                Map.of("section", "cameras"))).get("cameras");
        assertEquals(Arrays.asList("1", "2", "0"), Arrays.asList(list.get(0).get("id"), list.get(1).get("id"), list.get(2).get("id")));
        assertEquals(Map.of("id", "2", "facing", "back", "megapixels", 48.0, "focalLengthMm", 5.0), list.get(1));

        SensorManager sensors = context.getSystemService(SensorManager.class);
        // Added as light, proximity, accelerometer but replied as accelerometer, proximity, light,
        // with light in the environment category.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        List<Map<String, Object>> found = (List<Map<String, Object>>) ((Map<?, ?>) call("getDeviceStatsSection",
                Map.of("section", "sensors"))).get("sensors");
        assertEquals(Arrays.asList("accelerometer", "proximity", "light"),
                Arrays.asList(found.get(0).get("type"), found.get(1).get("type"), found.get(2).get("type")));
        assertEquals("environment", found.get(2).get("category"));

        // A fresh device gives no usage access; appops' shell command allows it
        assertEquals(Map.of("usageAccess", false), call("getDeviceStatsSection", Map.of("section", "usage")));
        usageAccess("allow");
        ShadowUsageStatsManager usage = shadowOf(context.getSystemService(UsageStatsManager.class));
        long now = System.currentTimeMillis();
        // Interactive at −90 min and non-interactive at −30 min make 60 minutes of screen-on time;
        // the one keyguard-hidden event is the one unlock.
        usage.addEvent("android", now - 90 * 60_000, UsageEvents.Event.SCREEN_INTERACTIVE);
        usage.addEvent("android", now - 89 * 60_000, UsageEvents.Event.KEYGUARD_HIDDEN);
        usage.addEvent("android", now - 30 * 60_000, UsageEvents.Event.SCREEN_NON_INTERACTIVE);
        // Beta's 30 is the largest usage, so Beta leads topApps; com.example.gone is not
        // installed.
        DeviceHosts.usage(context, "com.example.alpha", 10);
        DeviceHosts.usage(context, "com.example.beta", 30);
        DeviceHosts.usage(context, "com.example.gone", 5);
        Map<String, Object> section = (Map<String, Object>) call("getDeviceStatsSection", Map.of("section", "usage"));
        long screenOn = 0;
        long unlocks = 0;
        // Totals are summed over all days, since the 90-minute span may cross midnight.
        for (Map<String, Object> day : (List<Map<String, Object>>) section.get("days")) {
            screenOn += (Long) day.get("screenOnMs");
            unlocks += (Integer) day.get("unlockCount");
        }
        assertEquals(60 * 60_000L, screenOn);
        assertEquals(1, unlocks);
        assertEquals("Beta", ((List<Map<String, Object>>) section.get("topApps")).get(0).get("label"));
        // By name; an app that is not installed is named by the last part of its package name
        List<Map<String, Object>> apps = (List<Map<String, Object>>) section.get("apps");
        assertEquals(Arrays.asList("Alpha", "Beta", "gone"),
                Arrays.asList(apps.get(0).get("label"), apps.get(1).get("label"), apps.get(2).get("label")));

        // Revoking access again makes the section report no usage access.
        usageAccess("ignore");
        assertEquals(Map.of("usageAccess", false), call("getDeviceStatsSection", Map.of("section", "usage")));
    }

    /**
     * Runs appops on the host with the app's package and waits for it to exit before the next
     * call.
     */
    private static void usageAccess(String mode) throws Exception {
        new ProcessBuilder("cmd", "appops", "set", "com.obrato", "GET_USAGE_STATS", mode).inheritIO().start().waitFor();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void signalBarsFollowTheNetworkKindAndTrafficRatesTheReadings() {
        // -80 dBm is one bar on Wi-Fi and four on a cell
        DeviceHosts.signal(context, "wifi", -80);
        DeviceHosts.signal(context, "cellular", -80);
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        for (int transport : new int[] {NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_CELLULAR}) {
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addTransportType(transport);
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
            Map<String, Object> network = (Map<String, Object>) call("getDeviceStatsSection", Map.of("section", "network"));
            assertEquals(-80, network.get("signalDbm"));
            assertEquals(transport == NetworkCapabilities.TRANSPORT_WIFI ? 1 : 4, network.get("signalBars"));
        }

        // The first traffic call records a baseline of 1000/500; two seconds later 5000/1500 gives
        // (5000−1000)/2 = 2000 and (1500−500)/2 = 500 bytes per second.
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(500);
        call("getDeviceStatsSection", Map.of("section", "traffic"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        ShadowTrafficStats.setTotalRxBytes(5000);
        ShadowTrafficStats.setTotalTxBytes(1500);
        Map<String, Object> traffic = (Map<String, Object>) call("getDeviceStatsSection", Map.of("section", "traffic"));
        assertEquals(2000L, traffic.get("rxBytesPerSec"));
        assertEquals(500L, traffic.get("txBytesPerSec"));
        // Counters that went down (a reset) give no rate
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // 100 is below the previous 5000, so there is no receive rate.
        ShadowTrafficStats.setTotalRxBytes(100);
        assertEquals(null, ((Map<String, Object>) call("getDeviceStatsSection", Map.of("section", "traffic"))).get("rxBytesPerSec"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void extrasEnrichTheBatteryThroughRootAndDumpsys() throws Exception {
        File state = deviceState("battery/state");
        state.getParentFile().mkdirs();
        // Each line is parsed into a typed field: charge counter and max current as longs, status
        // as an int, USB powered as a boolean.
        Files.writeString(state.toPath(), "AC powered: false\nUSB powered: true\nMax charging current: 500000\nCharge counter: 3100000\nstatus: 2\n");
        Map<String, Object> extras = (Map<String, Object>) call("getDeviceExtras", null);
        // List.copyOf keeps the key order, so the sections must come in exactly this order.
        assertEquals(List.of("battery", "thermal", "traffic", "cameras", "sensors", "usage"), List.copyOf(extras.keySet()));
        Map<String, Object> enrichment = (Map<String, Object>) ((Map<String, Object>) extras.get("battery")).get("enrichment");
        assertEquals("root", enrichment.get("source"));
        Map<String, Object> dumpsys = (Map<String, Object>) enrichment.get("dumpsys");
        assertEquals(3100000L, dumpsys.get("chargeCounterMicroAh"));
        assertEquals(500000L, dumpsys.get("maxChargingCurrentMicroAmps"));
        assertEquals(2, dumpsys.get("batteryStatus"));
        assertEquals(true, dumpsys.get("usbPowered"));

        // With root absent the battery enrichment source is "none".
        DeviceHosts.root("absent");
        Map<String, Object> battery = (Map<String, Object>) call("getDeviceStatsSection", Map.of("section", "battery"));
        assertEquals("none", ((Map<String, Object>) battery.get("enrichment")).get("source"));
    }

    @Test
    public void latencyIsMeasuredAgainstTheConfiguredHost() throws Exception {
        // Port 0 binds any free loopback port with a backlog of 50; the chosen port goes in
        // obrato.latency.port for the call to connect to.
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty("obrato.latency.port", String.valueOf(server.getLocalPort()));
            Map<?, ?> latency = (Map<?, ?>) call("measureNetworkLatency", null);
            assertTrue((Integer) latency.get("latencyMs") >= 0);
            assertEquals("Excellent", latency.get("networkQuality"));
        }
        // Nothing listens any more
        Dart.Reply reply = dart.call(CH, "measureNetworkLatency", null);
        assertEquals("LATENCY_ERROR", reply.code);
    }

    @Test
    public void packagesAreLookedUpInThePackageManager() {
        assertEquals(true, call("isPackageInstalled", Map.of("packageName", "com.example.alpha")));
        assertEquals(false, call("isPackageInstalled", Map.of("packageName", "com.gone")));
        // Null arguments answer false rather than an error.
        assertEquals(false, call("isPackageInstalled", null));
        // Only installed names are kept, in the order they were asked for.
        assertEquals(List.of("com.example.alpha", "com.example.beta"),
                call("getInstalledPackages", Map.of("packageNames", List.of("com.example.alpha", "com.gone", "com.example.beta"))));
        // Alpha has its version, Beta's null versionName becomes "", and an absent package maps to
        // null.
        Map<String, Object> versions = new java.util.LinkedHashMap<>();
        versions.put("com.example.alpha", "1.2.3");
        versions.put("com.example.beta", "");
        versions.put("com.gone", null);
        assertEquals(versions, call("getPackageVersions", Map.of("packages", List.of("com.example.alpha", "com.example.beta", "com.gone"))));
        // A failing worker replies through its own error kind
        assertEquals("PACKAGE_VERSIONS_ERROR", dart.call(CH, "getPackageVersions", Map.of("packages", List.of(7))).code);
    }

    @Test
    public void settingsScreensAreStartedAndAMissingMethodIsNotImplemented() {
        assertEquals(true, call("openUsageAccessSettings", null));
        // getNextStartedActivity takes the started intents in order, so each check follows its own
        // open call.
        Intent usage = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", usage.getAction());
        assertEquals(true, call("openInstallPermissionSettings", null));
        Intent install = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", install.getAction());
        // The install-sources screen is aimed at the app's own package through a package: URI.
        assertEquals("package:" + context.getPackageName(), install.getDataString());
        // A call with no method name replies notImplemented.
        assertEquals("notImplemented", dart.call(CH, null, null).kind);
    }
}
