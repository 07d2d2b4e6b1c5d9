/*
 * Tests the bug-report methods of device_info_channel: parsing a report from a text file, a zip, a
 * nested zip behind a content URI, or raw battery text into labelled fields. It also covers
 * finding the newest report on shared storage, generating one through the fake root shell, picking
 * a file, and opening the dialer and the all-files-access settings. While parsing, the test
 * listens to a progress event channel, then cancels it to show that events stop. Replies are maps
 * with success plus either fields and a summary or an error, using the Turkish labels and messages
 * the channel sends.
 */
package com.obrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.obrato.runner.Dart;
import com.obrato.runner.DeviceHosts;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bug-report jobs of device_info_channel and its progress event channel. */
@RunWith(RobolectricTestRunner.class)
public class BugreportTest {
    private static final String CH = "device_info_channel";
    private static final String PROGRESS = "device_info_channel/bugreport_progress";

    /** A hand-made report: boot line, getprop, meminfo, health HAL dump, then the Bluetooth address. */
    static final String REPORT = """
            == dumpstate: 2024-05-01 10:00:00
            Build: TP1A.240501.001 release-keys
            Command line: console=ttyMSM0 androidboot.serialno=ABC123 androidboot.cpuid=0xCAFE androidboot.chipid=77 \
            androidboot.hwlevel=MP androidboot.verifiedbootstate=green androidboot.wifimac=aa:bb:cc:dd:ee:01 \
            androidboot.btmac=00:00:00:00:00:00 androidboot.panel_cell_id=CELL9 msm_drm.dsi_display0=qcom,mdss_dsi_k2_42_0b_cmd:cfg0
            ------ SYSTEM PROPERTIES (getprop) ------
            [ro.product.marketname]: [Test Phone]
            [ro.product.model]: [TP-1]
            [ro.build.version.incremental]: [V1.0.0]
            [ro.build.host]: [builder]
            [ro.secureboot.lockstate]: [locked]
            [ro.ril.oem.imei1]: [350000000000001]
            [ro.ril.oem.imei2]: [350000000000002]
            [persist.sys.timezone]: [UTC]
            ------ 0.010s was the duration of 'SYSTEM PROPERTIES' ------
            ------ MEMORY INFO (/proc/meminfo) ------
            MemTotal:        7812500 kB
            MemFree:          100000 kB
            ------ 0.002s was the duration of 'MEMORY INFO' ------
            DUMP OF SERVICE android.hardware.health.IHealth/default:
            getHealthInfo -> HealthInfo{batteryCycleCount: 321, batteryFullChargeUah: 4000000, batteryFullChargeDesignCapacityUah: 5000000}
            ---------------------------------------------------------------------------
            DUMP OF SERVICE bluetooth_manager:
              address: AA:BB:CC:DD:EE:02
            DUMP OF SERVICE wifi:
            """;

    private Dart dart;
    private File dir;
    /**
     * The fake device's state directory; the generate test writes the text the fake bug-report
     * tool packs under bugreport/report.txt here.
     */
    private final File state = new File(System.getenv("DEVICE_STATE"));

    @Before
    public void setUp() throws Exception {
        dart = Dart.start();
        // A fresh activity and temp directory per test, so files from one test never reach
        // another.
        dir = Files.createTempDirectory("bugreport-test").toFile();
    }

    private void allFilesAccess(int mode) {
        AppOpsManager appOps = dart.activity.getSystemService(AppOpsManager.class);
        // Sets the MANAGE_EXTERNAL_STORAGE app op for this app's uid and package: MODE_ALLOWED
        // grants all-files access and MODE_ERRORED denies it.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, dart.activity.getApplicationInfo().uid,
                dart.activity.getPackageName(), mode);
    }

    private Map<String, Object> call(String method, Object args) {
        // Waits for the reply and returns its value as a map.
        return dart.call(CH, method, args).map();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> fields(Map<String, Object> reply) {
        // The whole reply is the assertion message, so a failure shows the channel's error text.
        assertEquals(reply.toString(), Boolean.TRUE, reply.get("success"));
        return (Map<String, String>) reply.get("fields");
    }

    private File write(String name, byte[] bytes) throws Exception {
        File file = new File(dir, name);
        // Creates parent folders, so names with a path work under the temp directory.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** A zip of name, text pairs. */
    static byte[] zip(Object... entries) throws Exception {
        // Entries alternate name and data, and data is either raw bytes, such as an inner zip, or
        // a String written as UTF-8.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the ZipOutputStream writes the central directory, so toByteArray runs only after
        // the try block ends.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry((String) entries[i]));
                Object data = entries[i + 1];
                zip.write(data instanceof byte[] ? (byte[]) data : ((String) data).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    @Test
    public void parsesPlainTextReportByPath() throws Exception {
        // A plain text report, named like the files the finder looks for.
        File report = write("bugreport-TP1.txt", REPORT.getBytes(StandardCharsets.UTF_8));
        Map<String, Object> reply = call("parseBugreportPath", Map.of("path", report.getAbsolutePath()));
        Map<String, String> fields = fields(reply);
        // For a path, source is the file name alone.
        assertEquals("bugreport-TP1.txt", reply.get("source"));
        // Model is the marketname property, not ro.product.model.
        assertEquals("Test Phone", fields.get("Model"));
        assertEquals("V1.0.0", fields.get("Yazılım Sürümü"));
        assertEquals("MP", fields.get("Donanım seviyesi"));
        // A locked secureboot lockstate is reported as "Kapalı".
        assertEquals("Kapalı", fields.get("Bootloader"));
        assertEquals("green", fields.get("Verified Boot"));
        assertEquals("0xCAFE", fields.get("CPUID"));
        // CPUID and serial number come from the androidboot arguments on the Command line.
        assertEquals("ABC123", fields.get("Seri numarası"));
        assertEquals("350000000000002", fields.get("IMEI 2"));
        assertEquals("CSOT", fields.get("Ekran Panel Üreticisi"));
        assertEquals("CELL9", fields.get("Panel hücre ID"));
        // The lowercase wifimac boot argument comes back uppercased, under a label that uses the
        // non-breaking hyphen U+2011.
        assertEquals("AA:BB:CC:DD:EE:01", fields.get("Wi\u2011Fi MAC"));
        // The Bluetooth MAC is the address under the bluetooth_manager dump.
        assertEquals("AA:BB:CC:DD:EE:02", fields.get("Bluetooth MAC"));
        assertEquals("321", fields.get("Batarya Döngüsü"));
        assertEquals("4000 mAh", fields.get("Son Algılanan Batarya Kapasitesi"));
        assertEquals("5000 mAh", fields.get("Orijinal Batarya Kapasitesi"));
        // Capacities are µAh divided by 1000, so 4000000 gives 4000 mAh; health is 4000000 /
        // 5000000 = 80%, written with two decimals after a leading %.
        assertEquals("%80.00", fields.get("Batarya Sağlığı"));
        // MemTotal 7812500 kB ÷ 1024 ÷ 1024 ≈ 7.45, shown in GB.
        assertEquals("7.45 GB", fields.get("RAM"));
        assertEquals("locked", fields.get("prop:ro.secureboot.lockstate"));
        // Known properties are kept as prop: entries; the timezone property is not one of them.
        assertFalse("only known properties are kept", fields.containsKey("prop:persist.sys.timezone"));
        // The scan stops at the Bluetooth address, once nothing more is needed.
        assertEquals(22, reply.get("linesScanned"));
        String summary = (String) reply.get("summary");
        // The summary holds one line per field.
        assertEquals(fields.size(), summary.split("\n").length);
        assertTrue(summary, summary.contains("Test Phone"));
    }

    @Test
    public void parsesZipWithHealthDumpAndReportByPath() throws Exception {
        // The health dump uses its own spelling and values, which differ from the report's.
        String health = "cycle count: 400\nFull charge: 4500000\nbatteryFullChargeDesignCapacityUah: 5000000\n";
        // Entry order: the health dump, an unrelated file, then the report text.
        File zip = write("report.zip", zip(
                "lshal-debug/android.hardware.health@2.1__IHealth_default.txt", health,
                "FS/data/misc/notes.txt", "nothing here",
                "bugreport-TP1-2024-05-01.txt", REPORT));
        Map<String, String> fields = fields(call("parseBugreportPath", Map.of("path", zip.getAbsolutePath())));
        // The health HAL dump came first and wins over the report's own health lines.
        assertEquals("400", fields.get("Batarya Döngüsü"));
        // 4500000 / 5000000 = 90%, taken from the health dump rather than the report's 80%.
        assertEquals("%90.00", fields.get("Batarya Sağlığı"));
        assertEquals("Test Phone", fields.get("Model"));
        // The remaining fields still come from the text report inside the zip.
        assertEquals("7.45 GB", fields.get("RAM"));
    }

    @Test
    public void parsesNestedZipByUriWithBoardDump() throws Exception {
        // The inner zip adds a board dump with a memory vendor line and a UFS LUN line.
        byte[] inner = zip("dumpstate_board.txt", "lpddr5 vendor: 0x06\nWell-known LUN  SAMSUNG  KLUFG8RHGB-B0E1\n",
                "bugreport-TP1-2024-05-01.txt", REPORT);
        // The outer zip holds the inner zip as a byte entry next to an unrelated version.txt.
        byte[] outer = zip("version.txt", "2.0", "bugreport-TP1-2024-05-01.zip", inner);
        Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3AMIUI%2Fbugreport.zip");
        // The shadow content resolver serves these bytes when the URI is opened.
        shadowOf(dart.activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(outer));
        Map<String, Object> reply = call("parseBugreportUri", Map.of("uri", uri.toString()));
        Map<String, String> fields = fields(reply);
        // For a URI, source is the decoded document id after "document/", with %3A turned into ":"
        // and %2F into "/".
        assertEquals("primary:MIUI/bugreport.zip", reply.get("source"));
        assertEquals("SAMSUNG", fields.get("UFS Üreticisi"));
        assertEquals("KLUFG8RHGB-B0E1", fields.get("UFS Model"));
        // UFS maker and model come from the LUN line, and the RAM maker from the board dump's
        // lpddr5 vendor line.
        assertEquals("SKHynix", fields.get("RAM Üreticisi"));
        assertEquals("Test Phone", fields.get("Model"));
        // With no health dump entry, the report's own health line gives the cycle count of 321.
        assertEquals("321", fields.get("Batarya Döngüsü"));
    }

    @Test
    public void parseFailuresReplySuccessFalseWithMessage() throws Exception {
        File empty = write("bugreport-empty.txt", "just a log line\nanother one\n".getBytes(StandardCharsets.UTF_8));
        Map<String, Object> reply = call("parseBugreportPath", Map.of("path", empty.getAbsolutePath()));
        assertEquals(Boolean.FALSE, reply.get("success"));
        // A readable file with no known field fails with a message rather than replying empty
        // fields.
        assertEquals("Bugreport içinde beklenen alanlar bulunamadı", reply.get("error"));
        reply = call("parseBugreportPath", Map.of("path", new File(dir, "missing.zip").getAbsolutePath()));
        // A missing path replies exactly success false and the error, with no other keys.
        assertEquals(Map.of("success", false, "error", "Dosya yok"), reply);
        reply = call("parseBugreportUri", Map.of("uri", "file://" + new File(dir, "gone.txt").getAbsolutePath()));
        // A file URI to a missing file gives the same error as a missing path.
        assertEquals("Dosya yok", reply.get("error"));
    }

    @Test
    public void progressEventsRiseTo100AndStopAfterCancel() throws Exception {
        // Collects each event sent on the progress channel, in order of arrival.
        List<Object> events = dart.listen(PROGRESS, null);
        File report = write("bugreport-TP1.txt", REPORT.getBytes(StandardCharsets.UTF_8));
        fields(call("parseBugreportPath", Map.of("path", report.getAbsolutePath())));
        List<Object> percents = new ArrayList<>();
        List<Object> phases = new ArrayList<>();
        for (Object event : events) {
            percents.add(((Map<?, ?>) event).get("percent"));
            phases.add(((Map<?, ?>) event).get("phase"));
        }
        assertEquals(List.of(3, 12, 86, 100), percents);
        // For this report, progress comes as exactly four events, from open through two text steps
        // to done.
        assertEquals(List.of("open", "text", "text", "done"), phases);
        Map<?, ?> last = (Map<?, ?>) events.get(events.size() - 1);
        // The last event's line count equals the reply's linesScanned, 22.
        assertEquals(22, last.get("lines"));
        assertTrue(((Integer) last.get("fieldsFound")) > 10);
        dart.cancel(PROGRESS);
        events.clear();
        fields(call("parseBugreportPath", Map.of("path", report.getAbsolutePath())));
        // After the cancel, a second parse sends no event at all.
        assertTrue(events.toString(), events.isEmpty());
    }

    @Test
    public void parsesBatteryText() {
        Map<String, Object> reply = call("parseBugreportBattery", Map.of("text",
                "HealthInfo{batteryCycleCount=12, batteryFullChargeUah=4500000, batteryFullChargeDesignCapacityUah=5000000}"));
        // Values come back as strings, and health is 4500000 / 5000000 = 90.00 with no % sign.
        assertEquals(Map.of("cycleCount", "12", "fullChargeUah", "4500000", "designCapacityUah", "5000000",
                "healthPercentage", "90.00"), reply);
    }

    @Test
    public void findsTheNewestReportOrExplainsWhyNot() throws Exception {
        File sdcard = Environment.getExternalStorageDirectory();
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        Map<String, Object> reply = call("findLatestBugreport", null);
        assertEquals(Boolean.FALSE, reply.get("success"));
        assertEquals(Boolean.TRUE, reply.get("needsAllFilesAccess"));
        // Without all-files access, the reply flags needsAllFilesAccess and its error starts with
        // the storage message.
        assertTrue((String) reply.get("error"), ((String) reply.get("error")).startsWith("Depolama erişimi yok."));
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        reply = call("findLatestBugreport", null);
        assertEquals(Boolean.FALSE, reply.get("needsAllFilesAccess"));
        // With access but no matching file, needsAllFilesAccess is false and the error starts with
        // the not-found message.
        assertTrue((String) reply.get("error"), ((String) reply.get("error")).startsWith("Bugreport bulunamadı."));
        byte[] big = new byte[9000];
        File old = new File(sdcard, "Download/bugreport-old.zip");
        File newest = new File(sdcard, "MIUI/debug_log/bugreport-new.zip");
        File tiny = new File(sdcard, "MIUI/debug_log/bugreport-tiny.zip");
        File other = new File(sdcard, "Download/photo.zip");
        for (File f : new File[] {old, newest, tiny, other}) {
            f.getParentFile().mkdirs();
            // old, newest and photo.zip are 9000 bytes, and tiny is 100 bytes.
            Files.write(f.toPath(), f == tiny ? new byte[100] : big);
        }
        old.setLastModified(1_700_000_000_000L);
        newest.setLastModified(1_710_000_000_000L);
        tiny.setLastModified(1_720_000_000_000L);
        // tiny and photo.zip are the most recently modified, yet neither is chosen: tiny is the
        // small one and photo.zip is not named like a report.
        other.setLastModified(1_720_000_000_000L);
        reply = call("findLatestBugreport", null);
        // The reply carries the size as a long in bytes and the modified time in milliseconds.
        assertEquals(Map.of("success", true, "name", "bugreport-new.zip", "size", 9000L,
                "modified", 1_710_000_000_000L, "path", newest.getAbsolutePath()), reply);
    }

    @Test
    public void generatesReportWithRootOrRepliesTheFailure() throws Exception {
        File text = new File(state, "bugreport/report.txt");
        text.getParentFile().mkdirs();
        // The fake bug-report tool packs this text, so the generated zip parses like the plain
        // report.
        Files.write(text.toPath(), REPORT.getBytes(StandardCharsets.UTF_8));
        Map<String, Object> reply = call("generateBugreportWithRoot", null);
        // The report is expected in the app's cache directory under a fixed name.
        File out = new File(dart.activity.getCacheDir(), "getconf-bugreport.zip");
        assertEquals(reply.toString(), Boolean.TRUE, reply.get("success"));
        assertEquals(out.getAbsolutePath(), reply.get("path"));
        // size equals the length of the file on disk.
        assertEquals(out.length(), reply.get("size"));
        // bugreportz takes no output path, so the next tool wrote it.
        assertEquals("bugreport " + out.getAbsolutePath(), reply.get("method"));
        // The generated zip parses back to the same model as the text report.
        assertEquals("Test Phone", fields(call("parseBugreportPath", Map.of("path", out.getAbsolutePath()))).get("Model"));

        DeviceHosts.root("denied");
        reply = call("generateBugreportWithRoot", null);
        assertEquals(Boolean.FALSE, reply.get("success"));
        // When root is denied, the error is the shell's output as-is, including its trailing
        // newline.
        assertEquals("Permission denied\n", reply.get("error"));
        // No output file is left behind after the failure.
        assertFalse(out.exists());
    }

    @Test
    public void picksAFileOnceAtATimeAndRepliesCancel() {
        // send returns without waiting, so first stays pending until the picker's result comes
        // back.
        Dart.Reply first = dart.send(CH, "pickBugreportFile", null);
        Intent picker = shadowOf(dart.activity).getNextStartedActivityForResult().intent;
        // The picker is started for a result with ACTION_OPEN_DOCUMENT.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        Dart.Reply second = dart.call(CH, "pickBugreportFile", null);
        // A second pick while one is pending fails at once with BUSY, and the first stays pending.
        assertEquals("BUSY", second.code);
        assertFalse(first.done);
        Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Abugreport.zip");
        // Delivers the picker's result through onActivityResult under request code 19001.
        dart.activity.onActivityResult(19001, Activity.RESULT_OK, new Intent().setData(uri));
        // await polls the condition until it holds or TIMEOUT_MS passes.
        assertTrue(Dart.await(() -> first.done, Dart.TIMEOUT_MS));
        assertEquals(Map.of("success", true, "uri", uri.toString(), "cancelled", false), first.map());

        Dart.Reply third = dart.send(CH, "pickBugreportFile", null);
        // A cancelled picker result with no intent still completes the pending reply.
        dart.activity.onActivityResult(19001, Activity.RESULT_CANCELED, null);
        assertTrue(Dart.await(() -> third.done, Dart.TIMEOUT_MS));
        // A cancel replies success false with cancelled true and no uri.
        assertEquals(Map.of("success", false, "cancelled", true), third.map());
    }

    @Test
    public void opensDialerWithTheBugreportCode() {
        // The dial code the channel replies is the one that openBugreportDialer dials.
        assertEquals("*#*#284#*#", dart.call(CH, "getBugreportDialCode", null).value);
        assertEquals(true, dart.call(CH, "openBugreportDialer", null).value);
        Intent dial = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The code is the scheme-specific part of the ACTION_DIAL data URI.
        assertEquals("*#*#284#*#", dial.getData().getSchemeSpecificPart());
        assertEquals(true, dart.call(CH, "openDialerCode", Map.of("code", " *#06# ")).value);
        // The code is trimmed, and each "#" is percent-encoded as %23 in the tel: URI.
        assertEquals("tel:*%2306%23", shadowOf(dart.activity).getNextStartedActivity().getDataString());
        assertEquals(false, dart.call(CH, "openDialerCode", Map.of("code", "  ")).value);
        // A blank code replies false and starts no activity.
        assertNull(shadowOf(dart.activity).getNextStartedActivity());
    }

    @Test
    public void reportsAndOpensAllFilesAccess() {
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        assertEquals(false, dart.call(CH, "hasBugreportAllFilesAccess", null).value);
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // The reply follows the app op mode set just before each call.
        assertEquals(true, dart.call(CH, "hasBugreportAllFilesAccess", null).value);
        assertEquals(true, dart.call(CH, "openBugreportAllFilesSettings", null).value);
        Intent settings = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", settings.getAction());
        // Opens the per-app all-files-access settings screen for this app's own package URI.
        assertEquals("package:com.obrato", settings.getDataString());
    }
}
