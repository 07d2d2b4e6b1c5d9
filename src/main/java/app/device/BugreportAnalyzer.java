/*
 * Pulls device identity, hardware and battery details out of an Android bug report given as a file
 * path, content URI or raw stream, and can also find or create such reports on the device.
 * parseBugreport checks whether the input is a ZIP or plain text and sends each entry to
 * parseMainText, parseBoardSection, parseHealthSection or, for an inner report archive, to a
 * multi-pass parseNestedZip. All of these fill one shared DeviceProfile, which is then turned into
 * an ordered map of labelled fields with a text summary. Progress goes through the static
 * progressListener and progressPercent, and parseBugreport resets progressPercent at the start of
 * every run, so simultaneous analyses share one progress value. findLatestBugreport searches
 * storage folders and MediaStore for the newest report, and captureBugreportViaShell tries root
 * shell commands to produce a fresh one.
 */
package app.device;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.obrato.MainActivity;
import com.google.android.gms.internal.ads.RegexMatchResult;
import com.google.android.gms.internal.ads.StringConcat;

import format.NumberText;
import functions.EntryLambda;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;
import logging.LogUtils;
import results.ResultMap;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Static-only helper: every member is static, so all state between calls sits in the two volatile
 * progress fields and in the DeviceProfile passed from method to method.
 */
public final class BugreportAnalyzer {

    /**
     * Receiver for every progress event map; reportProgress copies it into a local before the null
     * check, so a listener cleared from another thread between the check and the call cannot cause
     * a null dereference.
     */
    public static volatile MultiStepCallback progressListener;
    /**
     * Highest percent reported so far in the current analysis. parseBugreport sets it back to 0,
     * and reportProgress only ever raises it.
     */
    public static volatile int progressPercent;

    /**
     * Builds an event with the keys phase, percent, message, lines and fieldsFound and hands it to
     * the listener. Any exception thrown by the listener is logged and swallowed, so a failing UI
     * callback never stops parsing. Example: after 40 has been reported, a call with 28 still
     * reports 40, and a call with 130 is clamped to 100.
     */
    public static void reportProgress(String phase, int percent, int lines, int fieldsFound, String message) {
        // progress never goes backwards within one analysis
        int safe = progressPercent = Math.max(progressPercent, RangesKt.coerceIn(percent, 0, 100));
        Map<String, Object> event = MapsKt.mapOf(
                new Pair("phase", phase),
                new Pair("percent", safe),
                new Pair("message", message),
                new Pair("lines", lines),
                new Pair("fieldsFound", fieldsFound)
        );
        try {
            MultiStepCallback cb = progressListener;
            if (cb != null) cb.invoke(event);
        } catch (Exception e) {
            LogUtils.log("progress emit failed: ", e.getMessage(), "BugreportAnalyzer");
        }
    }

    /**
     * Maps the two-digit panel id captured by panelIdPattern or panelNamePattern to a vendor name.
     * parseBugreport shows "ID <id>" for ids missing here. The field is typed Object, so readers
     * cast it to Map.
     */
    public static final Object panelVendors = MapsKt.mapOf(
            new Pair("42", "CSOT"),
            new Pair("36", "Tianma"),
            new Pair("38", "Samsung"),
            new Pair("35", "BOE")
    );

    /**
     * Keys are lowercase "0x" strings with four hex digits, matching the lowercased id that
     * parseBoardSection stores. An id of two or three digits, which ufsManufacturerPattern also
     * accepts, finds no key and is shown as the raw id.
     */
    public static final Object ufsVendors = MapsKt.mapOf(new Pair[]{
            new Pair("0x0f86", "XBSTOR"),
            new Pair("0x01ef", "Winbond"),
            new Pair("0x01ce", "Samsung"),
            new Pair("0x01c8", "ESMT"),
            new Pair("0x01c2", "Macronix"),
            new Pair("0x01ad", "SKHynix"),
            new Pair("0x019b", "ATO"),
            new Pair("0x018f", "National"),
            new Pair("0x0198", "Toshiba/KIOXIA"),
            new Pair("0x0192", "EON"),
            new Pair("0x0189", "Intel"),
            new Pair("0x0145", "Sandisk"),
            new Pair("0x012c", "Micron"),
            new Pair("0x0120", "STMicro"),
            new Pair("0x0107", "Renesas"),
            new Pair("0x0104", "Fujitsu"),
            new Pair("0x0101", "?")
    });

    /**
     * Keys are two lowercase hex digits after "0x", matching the lowercased capture of
     * dramManufacturerPattern. An unknown id is shown as the raw id.
     */
    public static final Object ramVendors = MapsKt.mapOf(new Pair[]{
            new Pair("0xff", "Micron"),
            new Pair("0xfe", "Numonyx"),
            new Pair("0x0e", "Intel"),
            new Pair("0x0d", "ZMOS"),
            new Pair("0x0c", "SST"),
            new Pair("0x0b", "Spansion"),
            new Pair("0x09", "ESMT"),
            new Pair("0x08", "Winbond"),
            new Pair("0x07", "Mosel"),
            new Pair("0x06", "SKHynix"),
            new Pair("0x05", "Nanya"),
            new Pair("0x04", "Etron"),
            new Pair("0x03", "Elpida"),
            new Pair("0x02", "Qimonda"),
            new Pair("0x01", "Samsung")
    });

    /**
     * Property names of interest: model and product names, build identifiers, CPU, chip and serial
     * ids in both androidboot. and ro.boot. form, modem identity fields, boot lock state and
     * MAC-address properties.
     */
    public static final List<String> propKeys = CollectionsKt.listOf(new String[]{
            "ro.product.model",
            "ro.build.product",
            "ro.product.mod_device",
            "ro.product.marketname",
            "ro.product.codename",
            "ro.build.version.incremental",
            "ro.build.host",
            "androidboot.cpuid",
            "androidboot.chipid",
            "androidboot.serialno",
            "ro.boot.cpuid",
            "ro.boot.chipid",
            "ro.boot.serialno",
            "ro.ril.oem.imei",
            "ro.ril.oem.imei1",
            "ro.ril.oem.imei2",
            "ro.ril.oem.psno",
            "ro.ril.oem.sno",
            "ro.secureboot.lockstate",
            "ro.boot.verifiedbootstate",
            "ro.boot.hwlevel",
            "persist.radio.skhwc_matchres",
            "ro.boot.wifimac",
            "ro.boot.btmac",
            "ro.ril.oem.wifimac",
            "ro.ril.oem.btmac",
            "persist.sys.wifi.mac",
            "persist.sys.bt_mac"
    });

    /**
     * The keys the HEADER phase of parseMainText looks for on each early line, in either the
     * "[key]: [value]" or the "key=value" form.
     */
    public static final List<String> androidBootKeys = CollectionsKt.listOf(new String[]{
            "androidboot.cpuid",
            "androidboot.chipid",
            "androidboot.serialno",
            "androidboot.hwlevel",
            "androidboot.verifiedbootstate",
            "androidboot.panel_cell_id",
            "androidboot.panel_build_id",
            "androidboot.wifimac",
            "androidboot.btmac"
    });

    /**
     * Captures the first two-digit group between underscores after a display0= token. Example:
     * "display0=abc_42_x" gives "42". The lazy prefix stops at whitespace or a colon, so the match
     * stays inside one token.
     */
    public static final Regex panelIdPattern = new Regex("display0=[^\\s:]*?_(\\d{2})_");
    /**
     * Fallback panel id taken from a dash-separated panel name. Example: "panel-foo-36-cmd" gives
     * "36". Unlike panelIdPattern the digits can be of any length.
     */
    public static final Regex panelNamePattern = new Regex("panel-\\w+-(\\d+)-\\w+");

    /**
     * Accepts both "batteryCycleCount: 312" anywhere and a line starting with "cycle count: 312".
     * MULTILINE lets ^ match at every line start when a whole block is searched, and IGNORE_CASE
     * covers capitalised variants.
     */
    public static final Regex batteryCycleCountPattern = new Regex(
            "(?:batteryCycleCount\\s*[:=]\\s*|^\\s*cycle count:\\s*)(\\d+)",
            SetsKt.setOf(new RegexOption[]{RegexOption.IGNORE_CASE, RegexOption.MULTILINE}));
    /**
     * Same two styles as the cycle pattern, for the current full-charge value. The optional "Uah"
     * suffix matches the micro-amp-hour key name, and formatCapacityMah later converts that value
     * to mAh.
     */
    public static final Regex batteryFullChargePattern = new Regex(
            "(?:batteryFullCharge(?:Uah)?\\s*[:=]\\s*|^\\s*Full charge:\\s*)(\\d+)",
            SetsKt.setOf(new RegexOption[]{RegexOption.IGNORE_CASE, RegexOption.MULTILINE}));
    /**
     * Design capacity in micro-amp-hours. It is case-sensitive, unlike the two patterns above.
     */
    public static final Regex designCapacityPattern = new Regex(
            "batteryFullChargeDesignCapacityUah\\s*[:=]\\s*(\\d+)");
    /**
     * Learned and estimated capacities are already in mAh, so parseBugreport appends " mAh" to
     * them without converting.
     */
    public static final Regex learnedCapacityPattern = new Regex(
            "Last learned battery capacity:\\s*(\\d+)\\s*mAh");
    public static final Regex estimatedCapacityPattern = new Regex(
            "Estimated battery capacity:\\s*(\\d+)\\s*mAh");

    /**
     * Anchored at the start, so only a line that begins with MemTotal matches. Example: "MemTotal:
     * 7812345 kB" captures 7812345.
     */
    public static final Regex memTotalPattern = new Regex("^MemTotal:\\s*(\\d+)\\s*kB");
    /**
     * The lazy gap takes the first 0x value after a keyword, and the greedy {2,4} then takes up to
     * four hex digits. The inline (?i) also admits uppercase digits such as 0x01CE, which is why
     * parseBoardSection lowercases the capture.
     */
    public static final Regex ufsManufacturerPattern = new Regex(
            "(?i)(?:jedec|manufacturer id|ufs).*?(0x[0-9a-f]{2,4})");
    /**
     * Takes exactly two hex digits, so a line with "lpddr ... 0x01ce" yields "0x01".
     */
    public static final Regex dramManufacturerPattern = new Regex(
            "(?i)(?:dram|lpddr).*?(0x[0-9a-f]{2})");
    /**
     * Group 1 is the vendor word and group 2 the model token that follow the "Well-known LUN"
     * label.
     */
    public static final Regex wellKnownLunPattern = new Regex(
            "Well-known LUN\\s+([A-Za-z0-9]+)\\s+(\\S+)");
    public static final Regex bracketPropertyPattern = new Regex("\\[([^\\]]+)\\]\\s*:\\s*\\[([^\\]]*)\\]");
    /**
     * Needs "name: wlan0," and then, later on the same line, "mac address:" followed by a six-pair
     * colon address. The [^\n]*? gap keeps the match from crossing lines.
     */
    public static final Regex wlanMacPattern = new Regex(
            "name:\\s*wlan0\\s*,[^\\n]*?mac address:\\s*((?:[0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2})");
    public static final Regex factoryMacPattern = new Regex(
            "(?i)mFactoryMacAddress\\s*=\\s*((?:[0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2})");
    /**
     * Accepts X characters so that masked addresses still match here, but isMacAddress then
     * rejects them. The whole line must consist of the label and the address.
     */
    public static final Regex addressLinePattern = new Regex(
            "(?i)^\\s*address:\\s*((?:[0-9A-Fa-fXx]{2}:){5}[0-9A-Fa-fXx]{2})\\s*$");
    /**
     * Matches a settings-style line in which name:bluetooth_address is followed on the same line
     * by value:<address>.
     */
    public static final Regex bluetoothAddressPattern = new Regex(
            "(?i)name:bluetooth_address\\b[^\\n]*?\\bvalue:((?:[0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2})");
    /**
     * Accepts the address with or without surrounding single quotes.
     */
    public static final Regex mBluetoothAddressPattern = new Regex(
            "(?i)mBluetoothAddress\\s*=\\s*'?((?:[0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2})'?");

    /**
     * Property-name fragments that identify MAC-address properties, covering dot and underscore
     * spellings.
     */
    public static final List<String> macPropKeys = CollectionsKt.listOf(new String[]{
            "wifimac",
            "wifi.mac",
            "btmac",
            "bt_mac",
            "bt.mac"
    });

    /**
     * Trims, then rejects text shorter than 17 characters (six pairs plus five colons), any masked
     * text containing X, and the all-zero address, before checking the exact format. Example:
     * "aa:bb:cc:dd:ee:ff" passes, while "AA:BB:CC:XX:XX:XX" and "aa-bb-cc-dd-ee-ff" fail.
     */
    public static final boolean isMacAddress(String text) {
        String compact = StringsKt.trim(text).toString();
        if (compact.length() < 17) return false;
        if (StringsKt.contains(compact, "X", true)) return false;
        if (compact.equalsIgnoreCase("00:00:00:00:00:00")) return false;
        return compact.matches("^(?:[0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}$");
    }

    /**
     * Uses Locale.US so the uppercase result does not depend on the device language.
     */
    public static final String normalizeMac(String text) {
        return StringsKt.trim(text).toString().toUpperCase(Locale.US);
    }

    /**
     * Lowercases first, so any capitalisation of a header such as "------ SYSTEM PROPERTIES
     * (getprop) ------" matches. Both phrases must be present.
     */
    public static boolean isSystemPropsHeader(String line) {
        String lower = line.toLowerCase(Locale.US);
        return StringsKt.contains(lower, "system properties", false) && StringsKt.contains(lower, "getprop", false);
    }

    /**
     * The three prefixes are compared case-insensitively. A "DUMP OF SERVICE" header also counts,
     * but only when it names the health HAL, and its prefix is matched case-sensitively.
     */
    public static boolean isBatteryHealthLine(String line) {
        return StringsKt.startsWith(line, "cycle count:", true)
                || StringsKt.startsWith(line, "Full charge:", true)
                || StringsKt.startsWith(line, "getHealthInfo", true)
                || (StringsKt.startsWith(line, "DUMP OF SERVICE", false)
                && StringsKt.contains(line, "android.hardware.health", true));
    }

    /**
     * Returns the section that starts on this line, or null when none does. The checks run in this
     * order, so the earliest matching check wins. parseMainText calls it when leaving HEADER and
     * on every SEEK line.
     */
    public static BugreportSection detectSection(String line) {
        if (isSystemPropsHeader(line)) return BugreportSection.PROPS;
        if (StringsKt.contains(line, "MEMORY INFO (/proc/meminfo)", true)
                || StringsKt.startsWith(line, "MemTotal:", false))
            return BugreportSection.MEMINFO;
        if (isBatteryHealthLine(line)) return BugreportSection.HEALTH;
        if (StringsKt.startsWith(line, "DUMP OF SERVICE batterystats", true)) return BugreportSection.BATTERYSTATS;
        return null;
    }

    /**
     * Treats raw as micro-amp-hours and rounds to whole mAh. Example: "4500000" becomes 4500.0,
     * shown as "4500 mAh". A non-numeric value is returned unchanged and without a unit.
     */
    public static final String formatCapacityMah(String raw) {
        Double uah = StringsKt.toDoubleOrNull(raw);
        if (uah == null) return raw;
        return String.format(Locale.US, "%.0f mAh", uah / 1000.0);
    }

    /**
     * Returns false without starting anything when the trimmed number is empty. Uri.encode keeps
     * characters such as '#' or spaces from breaking the tel: URI. ACTION_DIAL only opens the
     * dialer with the number filled in. Any exception, for example when no activity handles the
     * intent, is logged and gives false.
     */
    public static boolean openDialer(MainActivity activity, String phone) {
        String clean = StringsKt.trim(phone).toString();
        if (clean.length() == 0) return false;
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + Uri.encode(clean)));
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtils.log("Dialer open failed: ", e.getMessage(), "BugreportAnalyzer");
            return false;
        }
    }

    /**
     * Line-driven state machine that fills profile from the main text report. It starts in HEADER,
     * moves to SEEK or to a detected section, and each section returns to SEEK at its own end
     * marker. The loop stops at end of input, after 20,000,000 lines, or once the profile is
     * complete while in SEEK. The stream is not closed here: callers own it, and for ZIP input it
     * is the current entry.
     */
    public static void parseMainText(FilterInputStream input, DeviceProfile profile) throws IOException {
        // A 256 KiB buffer over UTF-8 text, since a report can run to millions of lines.
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, Charsets.UTF_8), 262144);
        BugreportSection section = BugreportSection.HEADER;
        String line = reader.readLine();
        int propLines = 0;
        int lineCount = 0;
        // maxLines caps the work on huge inputs, and emitEvery keeps progress events down to one
        // per 12,000 lines.
        int maxLines = 20_000_000;
        int emitEvery = 12000;

        scan:
        while (line != null && lineCount < maxLines) {
            // lineCount drives the limits and progress for this call only. profile.linesScanned
            // accumulates across every parser for the final result.
            lineCount += 1;
            profile.linesScanned++;
            switch (section) {
                // HEADER tries every androidBootKeys entry on each early line, since boot
                // parameters usually appear near the top of a report.
                case HEADER: {
                    LinkedHashMap<String, String> properties = profile.properties;
                    for (String key : androidBootKeys) {
                        // Keys already stored in properties are not searched again. panel_cell_id
                        // is stored on the profile instead of in properties, so it is re-read on
                        // every header line, and a later match replaces an earlier one.
                        if (properties.containsKey(key) && !Intrinsics.areEqual(key, "androidboot.panel_cell_id")) continue;
                        // The pattern is compiled per key and per line, and Pattern.quote makes
                        // the dots in the key match literally. It looks for the bracketed "[key]:
                        // [value]" form.
                        Pattern bracketed = Pattern.compile("\\[" + Pattern.quote(key) + "\\]\\s*:\\s*\\[([^\\]]*)\\]", 66);
                        Matcher bracketedMatcher = bracketed.matcher(line);
                        // RegexMatchResult wraps the successful matcher so its captured groups can
                        // be read through groupValues.
                        RegexMatchResult simpleMatch = bracketedMatcher.find(0)
                                ? new RegexMatchResult(bracketedMatcher, line) : null;
                        String value = null;
                        // An empty bracketed value is treated as not found, so the key=value form
                        // still gets a chance.
                        if (simpleMatch != null) {
                            String raw = simpleMatch.groupValues().get(1);
                            if (raw != null) {
                                value = StringsKt.trim(raw).toString();
                                if (value.length() == 0) value = null;
                            }
                        }
                        if (value == null) {
                            // Second form, key=value. The key must start the line or follow
                            // whitespace, so a longer name that merely ends with the key does not
                            // match. The value stops at whitespace or a double quote. Example:
                            // androidboot.serialno="abc123" captures abc123.
                            Pattern inline = Pattern.compile("(?:^|\\s)" + Pattern.quote(key) + "\\s*=\\s*\"?([^\\s\"]+)\"?", 66);
                            Matcher inlineMatcher = inline.matcher(line);
                            RegexMatchResult inlineMatch = inlineMatcher.find(0)
                                    ? new RegexMatchResult(inlineMatcher, line) : null;
                            String raw = inlineMatch != null ? inlineMatch.groupValues().get(1) : null;
                            if (raw != null) {
                                String trimmed = StringsKt.trim(raw).toString();
                                // strip surrounding quotes and brackets
                                int start = 0;
                                // The capture can still carry single quotes or brackets. Example:
                                // a captured "[abc]" or "'abc'" is cut down to "abc", and a value
                                // made only of such characters becomes empty.
                                int end = trimmed.length() - 1;
                                while (start <= end && "\"'[]".indexOf(trimmed.charAt(start)) >= 0) start++;
                                while (end >= start && "\"'[]".indexOf(trimmed.charAt(end)) >= 0) end--;
                                value = trimmed.substring(start, end + 1);
                            } else {
                                // When neither form matches, the value is empty, and the check
                                // below skips the key.
                                value = "";
                            }
                        }
                        if (value.length() == 0) continue;
                        switch (key) {
                            // Verified-boot state and hardware level are also copied to their
                            // ro.boot. names with putIfAbsent, so a ro.boot. value already stored
                            // is kept.
                            case "androidboot.verifiedbootstate":
                                properties.put(key, value);
                                properties.putIfAbsent("ro.boot.verifiedbootstate", value);
                                break;
                            case "androidboot.hwlevel":
                                properties.put(key, value);
                                properties.putIfAbsent("ro.boot.hwlevel", value);
                                break;
                            // An invalid or masked MAC is ignored, which leaves the field null so
                            // that the SEEK patterns can still fill it later. Accepted values are
                            // stored uppercase.
                            case "androidboot.wifimac":
                                if (!isMacAddress(value)) break;
                                profile.wifiMac = normalizeMac(value);
                                properties.put(key, profile.wifiMac);
                                break;
                            case "androidboot.btmac":
                                if (!isMacAddress(value)) break;
                                profile.bluetoothMac = normalizeMac(value);
                                properties.put(key, profile.bluetoothMac);
                                break;
                            case "androidboot.panel_build_id":
                                properties.put(key, value);
                                break;
                            // Kept only on the profile, not in properties, so it never appears
                            // among the prop: fields.
                            case "androidboot.panel_cell_id":
                                profile.panelCellId = value;
                                break;
                            default:
                                properties.put(key, value);
                                break;
                        }
                    }
                    // Tried on each header line until an id is found. Within one line the display0
                    // form wins over the panel-name form.
                    if (profile.panelId == null) {
                        MatchResult panelId = panelIdPattern.find(line, 0);
                        String value = panelId == null ? null : panelId.getGroupValues().get(1);
                        if (value == null) {
                            MatchResult panelName = panelNamePattern.find(line, 0);
                            value = panelName == null ? null : panelName.getGroupValues().get(1);
                        }
                        profile.panelId = value;
                    }
                    // HEADER ends after 140 lines, at the first "DUMP OF SERVICE" line, or at the
                    // properties header. The deciding line itself is not parsed by the new
                    // section: after a properties header, parsing starts with the following line.
                    // When the count limit ends HEADER on an ordinary line, detectSection returns
                    // null and parsing moves to SEEK.
                    propLines += 1;
                    if (propLines >= 140 || StringsKt.startsWith(line, "DUMP OF SERVICE", false) || isSystemPropsHeader(line)) {
                        BugreportSection next = detectSection(line);
                        section = next != null ? next : BugreportSection.SEEK;
                    }
                    break;
                }
                // SEEK looks for the next section start and, unlike a HEADER exit, passes the
                // starting line itself to that section's parser. On other lines it tracks service
                // dumps and hunts for MAC addresses.
                case SEEK: {
                    BugreportSection detected = detectSection(line);
                    if (detected != null) {
                        switch (detected) {
                            case PROPS:
                                profile.parsePropertyLine(line);
                                break;
                            case MEMINFO:
                                profile.parseMeminfoLine(line);
                                break;
                            case HEALTH:
                                profile.parseHealthLine(line);
                                break;
                            case BATTERYSTATS:
                                profile.parseBatterystatsLine(line);
                                break;
                            default:
                                break;
                        }
                        section = detected;
                    } else {
                        // These flags record whether a bluetooth_manager dump and a wifinl80211
                        // dump were seen, and inWifiService is cleared at the next service header,
                        // which also marks that the Wi-Fi dump was left.
                        if (StringsKt.startsWith(line, "DUMP OF SERVICE bluetooth_manager", false)) {
                            profile.sawBluetoothManager = true;
                        }
                        if (StringsKt.startsWith(line, "DUMP OF SERVICE wifinl80211", false)) {
                            profile.sawWifiService = true;
                            profile.inWifiService = true;
                        } else if (profile.inWifiService && StringsKt.startsWith(line, "DUMP OF SERVICE", false)) {
                            profile.inWifiService = false;
                            profile.leftWifiService = true;
                        }
                        // Wi-Fi MAC sources in order of preference: the wlan0 line first, then the
                        // factory MAC field. Each is tried only while the MAC is still null, so
                        // the first valid match in file order wins.
                        if (profile.wifiMac == null) {
                            MatchResult wlan = wlanMacPattern.find(line, 0);
                            if (wlan != null) {
                                String v = wlan.getGroupValues().get(1);
                                if (v != null && isMacAddress(v)) profile.wifiMac = normalizeMac(v);
                            }
                        }
                        if (profile.wifiMac == null) {
                            MatchResult factory = factoryMacPattern.find(line, 0);
                            if (factory != null) {
                                String v = factory.getGroupValues().get(1);
                                if (v != null && isMacAddress(v)) profile.wifiMac = normalizeMac(v);
                            }
                        }
                        // Bluetooth MAC sources are tried the same way: the settings line, then
                        // the mBluetoothAddress field, then a bare "address:" line.
                        if (profile.bluetoothMac == null) {
                            MatchResult btBugMac = bluetoothAddressPattern.find(line, 0);
                            if (btBugMac != null) {
                                String v = btBugMac.getGroupValues().get(1);
                                if (v != null && isMacAddress(v)) profile.bluetoothMac = normalizeMac(v);
                            }
                        }
                        if (profile.bluetoothMac == null) {
                            MatchResult btField = mBluetoothAddressPattern.find(line, 0);
                            if (btField != null) {
                                String v = btField.getGroupValues().get(1);
                                if (v != null && isMacAddress(v)) profile.bluetoothMac = normalizeMac(v);
                            }
                        }
                        if (profile.bluetoothMac == null) {
                            MatchResult addrLine = addressLinePattern.find(line, 0);
                            if (addrLine != null) {
                                String v = addrLine.getGroupValues().get(1);
                                if (v != null && isMacAddress(v)) profile.bluetoothMac = normalizeMac(v);
                            }
                        }
                        // The labelled break leaves the whole read loop, not just the switch, and
                        // so skips the progress event for this line.
                        if (profile.isComplete()) {
                            break scan;
                        }
                    }
                    break;
                }
                // Lines beginning with dashes are separators. The section ends on the properties
                // footer, which mentions both "duration" and system properties, or on the
                // separator of another section, which mentions neither system properties nor
                // getprop. Any other dashed line is passed on as a property line.
                case PROPS: {
                    if (StringsKt.startsWith(line, "------", false)) {
                        String lower = line.toLowerCase(Locale.US);
                        boolean end = StringsKt.contains(lower, "duration", false) && StringsKt.contains(lower, "system properties", false)
                                || (!StringsKt.contains(lower, "system properties", false) && !StringsKt.contains(lower, "getprop", false));
                        if (end) section = BugreportSection.SEEK;
                        else profile.parsePropertyLine(line);
                    } else {
                        profile.parsePropertyLine(line);
                    }
                    break;
                }
                // Remains in MEMINFO only until totalMemory is set or a separator appears.
                // Example: the MemTotal line sets totalMemory, and the same iteration switches
                // back to SEEK.
                case MEMINFO: {
                    profile.parseMeminfoLine(line);
                    section = profile.totalMemory == null && !StringsKt.startsWith(line, "------", false)
                            ? BugreportSection.MEMINFO : BugreportSection.SEEK;
                    break;
                }
                // The line is parsed before the end check, so the closing line is also offered to
                // the parser. A following service header for the health HAL keeps the section
                // open.
                case HEALTH: {
                    profile.parseHealthLine(line);
                    if (StringsKt.startsWith(line, "---------", false)
                            || (StringsKt.startsWith(line, "DUMP OF SERVICE", false) && !isBatteryHealthLine(line)))
                        section = BugreportSection.SEEK;
                    break;
                }
                case BATTERYSTATS: {
                    profile.parseBatterystatsLine(line);
                    // A service header that still mentions batterystats keeps the section open.
                    // Any other header or a long dash separator returns to SEEK.
                    if (StringsKt.startsWith(line, "---------", false)
                            || (StringsKt.startsWith(line, "DUMP OF SERVICE", false) && !StringsKt.contains(line, "batterystats", true)))
                        section = BugreportSection.SEEK;
                    break;
                }
                default:
                    throw new NoWhenBranchMatchedException();
            }
            if (lineCount % emitEvery == 0) {
                int base = 28 + Math.min(50, lineCount / 4000);
                int found = 0;
                if (profile.hasProductName()) found += 2;
                if (profile.hasChipIdentifier()) found += 2;
                if (profile.hasBatteryHealth()) found += 2;
                int pct = RangesKt.coerceIn(base + found, 28, 86);
                String hint;
                // The hint describes the current section. In SEEK it changes once hasFullIdentity
                // is true, to say that only network addresses are still being sought.
                switch (section) {
                    case HEADER:
                        hint = "Cihaz imzası okunuyor";
                        break;
                    case SEEK:
                        hint = profile.hasFullIdentity() ? "Wi\u2011Fi / Bluetooth adresi peşinde" : "Sonraki gizli bölüm aranıyor";
                        break;
                    case PROPS:
                        hint = "Model ve IMEI satırları toplanıyor";
                        break;
                    case MEMINFO:
                        hint = "Bellek bilgisi yakalanıyor";
                        break;
                    case HEALTH:
                        hint = "Batarya sağlığı satırları okunuyor";
                        break;
                    case BATTERYSTATS:
                        hint = "Batarya istatistikleri okunuyor (yedek kaynak)";
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // Adds grouping separators above 999. Example: 48000 is shown as "48,000".
                String scanned = lineCount >= 1000 ? String.format(Locale.US, "%,d", lineCount) : String.valueOf(lineCount);
                reportProgress("text", pct, profile.linesScanned, profile.countFieldsFound(), hint + " · " + scanned + " satır");
            }
            // Stops only when the profile is complete and no section is open, so an active section
            // is never cut off midway.
            if (profile.isComplete() && section == BugreportSection.SEEK) {
                break;
            }
            line = reader.readLine();
        }
        // The final 86% text event is sent only when the core identity was found; otherwise
        // parseBugreport's 100% event follows directly.
        if (profile.hasFullIdentity()) {
            int lines = profile.linesScanned;
            String scanned = StringConcat.concat3("Temel alanlar tamam · ",
                    lines >= 1000 ? String.format(Locale.US, "%,d", lines) : String.valueOf(lines),
                    " satır okundu");
            reportProgress("text", 86, profile.linesScanned, profile.countFieldsFound(), scanned);
        }
    }

    /**
     * Reads at most 200 lines of the current ZIP entry and stops early once both battery health
     * and design capacity are known. The entry is closed by the caller.
     */
    public static void parseHealthSection(ZipInputStream input, DeviceProfile profile) throws IOException {
        String line;
        int lines = 0;
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, Charsets.UTF_8), 16384);
        line = reader.readLine();
        while (line != null && lines < 200) {
            profile.parseHealthLine(line);
            lines += 1;
            profile.linesScanned++;
            if (profile.hasBatteryHealth() && profile.designCapacity != null) break;
            line = reader.readLine();
        }
    }

    /**
     * Case-insensitive match that needs a .zip, .txt or .gz extension and "bugreport" or
     * "dumpstate" in the name. Example: "dumpstate-1.zip" passes, while "bugreport.log" fails.
     */
    public static boolean isBugreportFileName(String entryName) {
        String n = entryName.toLowerCase(Locale.US);
        return (n.endsWith(".zip") || n.endsWith(".txt") || n.endsWith(".gz"))
                && (StringsKt.contains(n, "bugreport", false) || StringsKt.contains(n, "dumpstate", false)
                || StringsKt.startsWith(n, "bugreport", false));
    }

    /**
     * The name must both start with "bugreport" and end in .txt. Example: "bugreport-x.txt"
     * passes, while "main_bugreport.txt" fails.
     */
    public static boolean isBugreportTxt(String name) {
        String lower = name.toLowerCase(Locale.US);
        return lower.endsWith(".txt") && StringsKt.startsWith(lower, "bugreport", false);
    }

    /**
     * The base name must be a .txt file containing "health", and either the full entry path must
     * sit under an lshal debug folder or the base name must name the health HAL interface.
     * Example: "lshal-debug/health_dump.txt" passes, while "FS/data/health.txt" fails.
     */
    public static boolean isHealthDump(String entryName, String baseName) {
        String e = entryName.toLowerCase(Locale.US);
        String n = baseName.toLowerCase(Locale.US);
        if (!n.endsWith(".txt") || !StringsKt.contains(n, "health", false)) return false;
        boolean lshal = StringsKt.contains(e, "lshal-debug", false)
                || StringsKt.contains(e, "lshal_debug", false)
                || StringsKt.contains(e, "/lshal/", false);
        boolean halInfo = StringsKt.contains(n, "ihealth", false)
                || StringsKt.contains(n, "android.hardware.health", false);
        return lshal || halInfo;
    }

    /**
     * One forward pass over a ZIP file on disk that looks for a single kind of entry chosen by
     * target. Repeated entry names are skipped after the first. MAIN and BOARD stop after the
     * first matching entry, and HEALTH_LSHAL keeps reading further health dumps until battery
     * health is known. Both streams are closed on success and on failure.
     */
    public static void scanZipSection(File bugreportZip, DeviceProfile profile, Screen target) throws IOException {
        FileInputStream input = new FileInputStream(bugreportZip);
        try {
            ZipInputStream zip = new ZipInputStream(new BufferedInputStream(input, 262144));
            try {
                HashSet<String> seen = new HashSet<>();
                ZipEntry entry = zip.getNextEntry();
                entries:
                while (entry != null) {
                    String entryName = entry.getName();
                    if (!seen.add(entryName)) {
                        zip.closeEntry();
                        entry = zip.getNextEntry();
                        continue;
                    }
                    if (!entry.isDirectory()) {
                        // The base name is cut at the last '/' and then at the last '\\', so names
                        // stored with either separator work. Example: "FS\\data\\bugreport-x.txt"
                        // becomes "bugreport-x.txt".
                        int slash = entryName.lastIndexOf('/');
                        String baseName = slash == -1 ? entryName : entryName.substring(slash + 1);
                        int backslash = baseName.lastIndexOf('\\');
                        if (backslash != -1) baseName = baseName.substring(backslash + 1);
                        switch (target) {
                            case MAIN:
                                if (isBugreportTxt(baseName)) {
                                    reportProgress("text", 28, profile.linesScanned, profile.countFieldsFound(), "Donanım ve kimlik izleri taranıyor…");
                                    // The parser reads straight from the ZipInputStream, which
                                    // only delivers the bytes of the current entry.
                                    parseMainText(zip, profile);
                                    zip.closeEntry();
                                    break entries;
                                }
                                break;
                            case BOARD:
                                if (baseName.equalsIgnoreCase("dumpstate_board.txt")) {
                                    parseBoardSection(zip, profile);
                                    zip.closeEntry();
                                    break entries;
                                }
                                break;
                            case HEALTH_LSHAL:
                                if (isHealthDump(entryName, baseName)) {
                                    parseHealthSection(zip, profile);
                                    zip.closeEntry();
                                    if (profile.hasBatteryHealth()) break entries;
                                }
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                    }
                    // closeEntry skips any unread data, so getNextEntry starts at the next entry
                    // header.
                    zip.closeEntry();
                    entry = zip.getNextEntry();
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(zip, th);
                throw th;
            }
            zip.close();
        } catch (Throwable th) {
            CloseableKt.closeFinally(input, th);
            throw th;
        }
        input.close();
    }

    /**
     * Runs up to three passes over the extracted inner archive: the main text always, the board
     * dump only while no UFS data is known, and health dumps only while battery health is missing.
     * Each pass reopens the file, which is possible because it sits on disk rather than in a
     * one-shot stream.
     */
    public static void parseNestedZip(File bugreportZip, DeviceProfile profile) throws IOException {
        reportProgress("zip", 20, profile.linesScanned, profile.countFieldsFound(), "Gizli katmanlar arasında ilerleniyor…");
        scanZipSection(bugreportZip, profile, Screen.MAIN);
        if (profile.ufsVendor == null && profile.ufsManufacturerId == null) {
            reportProgress("board", 88, profile.linesScanned, profile.countFieldsFound(), "Depolama çipi (UFS) satırları okunuyor…");
            scanZipSection(bugreportZip, profile, Screen.BOARD);
        }
        if (!profile.hasBatteryHealth()) {
            reportProgress("health", 90, profile.linesScanned, profile.countFieldsFound(), "Batarya sağlığı ve döngü sayacı aranıyor…");
            scanZipSection(bugreportZip, profile, Screen.HEALTH_LSHAL);
        }
    }

    /**
     * Reads at most 2,500 lines of the board dump and stops as soon as either UFS value is known.
     * The DRAM id is therefore only looked for on the lines read up to and including that point.
     */
    public static void parseBoardSection(ZipInputStream input, DeviceProfile profile) throws IOException {
        String line;
        int boardLines = 0;
        int lineCount = 2500;
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, Charsets.UTF_8), 65536);
        line = reader.readLine();
        while (line != null && boardLines < lineCount) {
            if (profile.ufsVendor != null || profile.ufsManufacturerId != null) {
                break;
            }
            if (profile.ufsVendor == null) {
                MatchResult lun = wellKnownLunPattern.find(line, 0);
                if (lun != null) {
                    // The LUN line supplies both the vendor word and the model. This is the only
                    // place ufsModel is set.
                    profile.ufsVendor = lun.getGroupValues().get(1);
                    profile.ufsModel = lun.getGroupValues().get(2);
                }
            }
            if (profile.ufsManufacturerId == null) {
                MatchResult jedec = ufsManufacturerPattern.find(line, 0);
                String value = jedec != null ? jedec.getGroupValues().get(1) : null;
                // Lowercased so that it fits the ufsVendors keys. A line without a match leaves
                // the field null, so the search goes on with the next line.
                profile.ufsManufacturerId = value != null ? value.toLowerCase(Locale.US) : null;
            }
            if (profile.ramManufacturerId == null) {
                MatchResult dram = dramManufacturerPattern.find(line, 0);
                String value = dram != null ? dram.getGroupValues().get(1) : null;
                profile.ramManufacturerId = value != null ? value.toLowerCase(Locale.US) : null;
            }
            boardLines += 1;
            profile.linesScanned++;
            line = reader.readLine();
        }
    }

    /**
     * Opens the file and delegates to parseBugreport, closing the stream whether parsing succeeds
     * or throws. Instead of throwing it returns a failure map: for a missing file, for an
     * OutOfMemoryError (after asking for garbage collection), or with any other exception's
     * message, or "parse failed" when that message is null.
     */
    public static Map parseBugreportPath(String absolutePath) {
        File file = new File(absolutePath);
        if (!file.exists()) {
            return MapsKt.mapOf(new Pair[]{
                    new Pair("success", Boolean.FALSE),
                    new Pair("error", "Dosya yok")
            });
        }
        try {
            FileInputStream input = new FileInputStream(file);
            Map parsed;
            try {
                parsed = parseBugreport(input, file.getName());
            } catch (Throwable th) {
                CloseableKt.closeFinally(input, th);
                throw th;
            }
            input.close();
            return parsed;
        } catch (OutOfMemoryError e) {
            System.gc();
            return MapsKt.mapOf(new Pair[]{
                    new Pair("success", Boolean.FALSE),
                    new Pair("error", "Dosya çok büyük (bellek yetersiz).")
            });
        } catch (Exception e) {
            return MapsKt.mapOf(
                    new Pair("success", Boolean.FALSE),
                    new Pair("error", e.getMessage() == null ? "parse failed" : e.getMessage())
            );
        }
    }

    /**
     * file: URIs with a non-blank path go to parseBugreportPath. Other URIs are opened through the
     * ContentResolver, and a null stream gives a failure map. The last path segment, or
     * "selected.zip" when it is missing, is only echoed back as "source". Errors map to the same
     * failure results as in parseBugreportPath.
     */
    public static Map parseBugreportUri(Context context, String uriString) {
        try {
            Uri uri = Uri.parse(uriString);
            if (Intrinsics.areEqual(uri.getScheme(), "file")) {
                String filePath = uri.getPath();
                if (filePath != null && !StringsKt.isBlank(filePath)) {
                    return parseBugreportPath(uri.getPath());
                }
            }
            InputStream input = context.getContentResolver().openInputStream(uri);
            if (input == null) {
                return MapsKt.mapOf(new Pair[]{
                        new Pair("success", Boolean.FALSE),
                        new Pair("error", "Dosya açılamadı")
                });
            }
            Map parsed;
            try {
                String name = uri.getLastPathSegment();
                parsed = parseBugreport(input, name == null ? "selected.zip" : name);
            } catch (Throwable th) {
                CloseableKt.closeFinally(input, th);
                throw th;
            }
            input.close();
            return parsed;
        } catch (OutOfMemoryError e) {
            System.gc();
            return MapsKt.mapOf(new Pair[]{
                    new Pair("success", Boolean.FALSE),
                    new Pair("error", "Dosya çok büyük (bellek yetersiz). Daha küçük / yeni bugreport deneyin.")
            });
        } catch (Exception e) {
            return MapsKt.mapOf(
                    new Pair("success", Boolean.FALSE),
                    new Pair("error", e.getMessage() == null ? "parse failed" : e.getMessage())
            );
        }
    }

    /**
     * Full analysis of one report: sniff the format, fill a fresh DeviceProfile, then turn it into
     * labelled fields. A ZIP is read entry by entry in a single pass, and plain text goes straight
     * to parseMainText. It returns a map with success, source, fields, summary and linesScanned,
     * or success false with an error message.
     */
    public static Map parseBugreport(InputStream rawInput, String sourceName) throws IOException {
        // Resetting allows the 3% event of this run to show even if a previous run ended at 100.
        progressPercent = 0;
        DeviceProfile profile = new DeviceProfile();
        reportProgress("open", 3, 0, 0, "Rapor dosyası açılıyor…");
        BufferedInputStream bis = new BufferedInputStream(rawInput, 262144);
        // The 8-byte mark covers the 4-byte peek, and reset rewinds so every parser sees the
        // stream from its first byte. read may return fewer than 4 bytes, but the check needs only
        // 2.
        bis.mark(8);
        byte[] magic = new byte[4];
        int read = bis.read(magic);
        bis.reset();
        // ZIP archives start with "PK"
        boolean isZip = read >= 2 && magic[0] == 0x50 && magic[1] == 0x4B;
        if (isZip) {
            reportProgress("zip", 8, 0, 0, "Cihazın bıraktığı arşiv katmanı inceleniyor…");
            ZipInputStream zip = new ZipInputStream(bis);
            try {
                HashSet<String> seen = new HashSet<>();
                ZipEntry entry = zip.getNextEntry();
                // The loop stops once hasFullIdentity is true, so board and health entries stored
                // after that point are never read.
                while (entry != null && !profile.hasFullIdentity()) {
                    String rawName = entry.getName();
                    if (!seen.add(rawName)) {
                        zip.closeEntry();
                        entry = zip.getNextEntry();
                        continue;
                    }
                    if (!entry.isDirectory()) {
                        String name = rawName;
                        int slash = name.lastIndexOf('/');
                        if (slash != -1) {
                            name = name.substring(slash + 1);
                        }
                        int bs = name.lastIndexOf('\\');
                        if (bs != -1) {
                            name = name.substring(bs + 1);
                        }
                        String n = name.toLowerCase(Locale.US);
                        // An inner report archive is copied to a temporary file because
                        // parseNestedZip needs several passes over it. A parse failure is logged
                        // and reported as a fallback message, and the temporary file is deleted in
                        // every case. When extraction returns null (too large or failed), the
                        // entry is skipped and the loop goes on.
                        if (n.endsWith(".zip") && StringsKt.contains(n, "bugreport", false)) {
                            reportProgress("zip", 15, profile.linesScanned, profile.countFieldsFound(), "Raporun asıl çekirdeği paketten çıkarılıyor…");
                            File nested = extractNestedZip(zip);
                            if (nested != null) {
                                try {
                                    parseNestedZip(nested, profile);
                                } catch (Exception e) {
                                    Log.w("BugreportAnalyzer", "Nested ZIP parse failed: " + e.getMessage());
                                    reportProgress("zip", 18, profile.linesScanned, profile.countFieldsFound(), "Çekirdek paket okunamadı, alternatif yollar deneniyor…");
                                } finally {
                                    nested.delete();
                                }
                            }
                        } else if (isBugreportTxt(name)) {
                            // Every matching text entry is parsed into the same profile, so a
                            // later entry can add fields an earlier one lacked.
                            reportProgress("text", 28, profile.linesScanned, profile.countFieldsFound(), "Donanım ve kimlik izleri taranıyor…");
                            parseMainText(zip, profile);
                        } else if (name.equalsIgnoreCase("dumpstate_board.txt")
                                && profile.ufsVendor == null && profile.ufsManufacturerId == null) {
                            reportProgress("board", 88, profile.linesScanned, profile.countFieldsFound(), "Depolama çipi (UFS) satırları okunuyor…");
                            parseBoardSection(zip, profile);
                        } else if (isHealthDump(rawName, name) && !profile.hasBatteryHealth()) {
                            reportProgress("health", 90, profile.linesScanned, profile.countFieldsFound(), "Batarya sağlığı ve döngü sayacı aranıyor…");
                            parseHealthSection(zip, profile);
                        }
                    }
                    zip.closeEntry();
                    entry = zip.getNextEntry();
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(zip, th);
                throw th;
            }
            zip.close();
        } else {
            reportProgress("text", 12, 0, 0, "Cihaz kayıtları satır satır okunuyor…");
            parseMainText(bis, profile);
        }
        // The 100% event is sent before the fields are built, even when the result turns out to be
        // a failure.
        reportProgress("done", 100, profile.linesScanned, profile.countFieldsFound(), "Analiz tamamlandı");
        // Insertion order is display order, and it also fixes the line order of the summary.
        LinkedHashMap<String, String> fields = new LinkedHashMap<>();
        LinkedHashMap<String, String> props = profile.properties;
        // firstNonEmpty takes the first usable value in this order: market name, model,
        // mod_device, build product, codename.
        DeviceProfile.putIfPresent(fields, "Model",
                DeviceProfile.firstNonEmpty(new String[]{
                        props.get("ro.product.marketname"),
                        props.get("ro.product.model"),
                        props.get("ro.product.mod_device"),
                        props.get("ro.build.product"),
                        props.get("ro.product.codename")}));
        DeviceProfile.putIfPresent(fields, "Yazılım Sürümü", props.get("ro.build.version.incremental"));
        String romHost = props.get("ro.build.host");
        // The ROM status entry appears only when the build host equals this one value, ignoring
        // case; otherwise null is passed.
        DeviceProfile.putIfPresent(fields, "ROM durumu",
                (romHost == null ? "" : romHost).equalsIgnoreCase("xiaomi.eu") ? "Xiaomi.eu ROM" : null);
        // The ro.boot. hardware level is preferred over the androidboot. one taken from the
        // header.
        DeviceProfile.putIfPresent(fields, "Donanım seviyesi",
                props.get("ro.boot.hwlevel") != null ? props.get("ro.boot.hwlevel") : props.get("androidboot.hwlevel"));
        String host = props.get("ro.build.host");
        String bootloader;
        // Decision table for the label: the same build host gives "Açık" (open). Otherwise
        // "unlocked" together with verified state "green" gives "Sahte" (fake), "unlocked" alone
        // gives open, and "green" alone gives "Kapalı" (closed). Failing those, the raw lockstate,
        // then the raw verified state, then null. The comparisons are case-sensitive. Example:
        // lockstate "locked" with verified "orange" shows "locked".
        if ((host == null ? "" : host).equalsIgnoreCase("xiaomi.eu")) {
            bootloader = "Açık";
        } else {
            String lockstate = props.get("ro.secureboot.lockstate");
            if (lockstate == null) lockstate = "";
            String verified = props.get("ro.boot.verifiedbootstate");
            if (verified == null)
                verified = props.get("androidboot.verifiedbootstate") == null ? "" : props.get("androidboot.verifiedbootstate");
            if (lockstate.equals("unlocked") && verified.equals("green")) bootloader = "Sahte";
            else if (lockstate.equals("unlocked")) bootloader = "Açık";
            else if (verified.equals("green")) bootloader = "Kapalı";
            else if (lockstate.length() > 0) bootloader = lockstate;
            else if (verified.length() > 0) bootloader = verified;
            else bootloader = null;
        }
        DeviceProfile.putIfPresent(fields, "Bootloader", bootloader);
        DeviceProfile.putIfPresent(fields, "Verified Boot",
                props.get("ro.boot.verifiedbootstate") != null ? props.get("ro.boot.verifiedbootstate") : props.get("androidboot.verifiedbootstate"));
        DeviceProfile.putIfPresent(fields, "Direnç uyumluluğu", props.get("persist.radio.skhwc_matchres"));
        // The androidboot. values from the report header are preferred over the ro.boot.
        // properties.
        DeviceProfile.putIfPresent(fields, "CPUID", DeviceProfile.firstNonEmpty(props.get("androidboot.cpuid"), props.get("ro.boot.cpuid")));
        DeviceProfile.putIfPresent(fields, "ChipID", DeviceProfile.firstNonEmpty(props.get("androidboot.chipid"), props.get("ro.boot.chipid")));
        DeviceProfile.putIfPresent(fields, "Seri numarası", DeviceProfile.firstNonEmpty(props.get("androidboot.serialno"), props.get("ro.boot.serialno")));
        // Missing values become empty strings after trimming. With both numbered values, two
        // entries are added. Otherwise IMEI1 alone gives "IMEI", then the unnumbered value, then
        // IMEI2 alone. Example: IMEI1 empty, unnumbered "123" and IMEI2 "456" give only "IMEI" =
        // 123.
        String imei = props.get("ro.ril.oem.imei"); if (imei != null) imei = StringsKt.trim(imei).toString(); if (imei == null) imei = "";
        String imei1 = props.get("ro.ril.oem.imei1"); if (imei1 != null) imei1 = StringsKt.trim(imei1).toString(); if (imei1 == null) imei1 = "";
        String imei2 = props.get("ro.ril.oem.imei2"); if (imei2 != null) imei2 = StringsKt.trim(imei2).toString(); if (imei2 == null) imei2 = "";
        if (imei1.length() > 0 && imei2.length() > 0) {
            DeviceProfile.putIfPresent(fields, "IMEI 1", imei1);
            DeviceProfile.putIfPresent(fields, "IMEI 2", imei2);
        } else if (imei1.length() > 0) {
            DeviceProfile.putIfPresent(fields, "IMEI", imei1);
        } else if (imei.length() > 0) {
            DeviceProfile.putIfPresent(fields, "IMEI", imei);
        } else if (imei2.length() > 0) {
            DeviceProfile.putIfPresent(fields, "IMEI 2", imei2);
        }
        DeviceProfile.putIfPresent(fields, "PSNO", props.get("ro.ril.oem.psno"));
        DeviceProfile.putIfPresent(fields, "SNO", props.get("ro.ril.oem.sno"));
        String panelVendor = null;
        // An unknown panel id is still shown, prefixed with "ID ". Example: "99" is shown as "ID
        // 99".
        if (profile.panelId != null) {
            panelVendor = (String) ((Map) panelVendors).get(profile.panelId);
            if (panelVendor == null) panelVendor = "ID ".concat(profile.panelId);
        }
        DeviceProfile.putIfPresent(fields, "Ekran Panel Üreticisi", panelVendor);
        DeviceProfile.putIfPresent(fields, "Panel hücre ID", profile.panelCellId);
        DeviceProfile.putIfPresent(fields, "Wi\u2011Fi MAC", profile.wifiMac);
        DeviceProfile.putIfPresent(fields, "Bluetooth MAC", profile.bluetoothMac);
        DeviceProfile.putIfPresent(fields, "Batarya Döngüsü", profile.batteryCycles);
        String fullCharge = profile.fullChargeCapacity;
        boolean usingFullCharge = fullCharge != null;
        // The full-charge value is converted from micro-amp-hours. Without it, the learned
        // capacity, already in mAh, is used instead.
        String fullChargeDisplay = fullCharge != null
                ? formatCapacityMah(fullCharge)
                : (profile.learnedCapacity == null ? null : profile.learnedCapacity.concat(" mAh"));
        String designCapacity = profile.designCapacity;
        // Design capacity, when present, is always shown converted. The estimated capacity is only
        // a fallback when there is neither design capacity nor a full-charge value.
        String designCapacityDisplay = designCapacity != null
                ? formatCapacityMah(designCapacity)
                : (usingFullCharge || profile.estimatedCapacity == null ? null : profile.estimatedCapacity.concat(" mAh"));
        // The labels depend on whether a full-charge value exists: "last detected" and "original"
        // with it, "learned" and "estimated" without it. A design capacity with no full-charge
        // value therefore appears under the estimated label.
        DeviceProfile.putIfPresent(fields,
                usingFullCharge ? "Son Algılanan Batarya Kapasitesi" : "Öğrenilen Batarya Kapasitesi",
                fullChargeDisplay);
        DeviceProfile.putIfPresent(fields,
                usingFullCharge ? "Orijinal Batarya Kapasitesi" : "Tahmini Batarya Kapasitesi",
                designCapacityDisplay);
        String batteryHealth = null;
        // Both values must parse, and a design value of zero or less is skipped to avoid dividing
        // by it. Example: 4,200,000 / 5,000,000 × 100 = 84.00, shown as "%84.00" with the percent
        // sign first.
        if (profile.fullChargeCapacity != null && profile.designCapacity != null) {
            Double current = StringsKt.toDoubleOrNull(profile.fullChargeCapacity);
            if (current != null) {
                Double original = StringsKt.toDoubleOrNull(profile.designCapacity);
                if (original != null && !(original <= 0.0)) {
                    double health = current / original * 100.0;
                    batteryHealth = "%".concat(String.format(Locale.US, "%.2f", health));
                }
            }
        }
        DeviceProfile.putIfPresent(fields, "Batarya Sağlığı", batteryHealth);
        DeviceProfile.putIfPresent(fields, "RAM", profile.totalMemory);
        // The vendor word from a LUN line wins. Otherwise the JEDEC id is looked up in ufsVendors,
        // and an unknown id is shown as is.
        String ufsVendor = profile.ufsVendor;
        if (ufsVendor == null) {
            ufsVendor = profile.ufsManufacturerId;
            if (ufsVendor != null) {
                String vendor = (String) ((Map) ufsVendors).get(ufsVendor);
                if (vendor != null) ufsVendor = vendor;
            }
        }
        DeviceProfile.putIfPresent(fields, "UFS Üreticisi", ufsVendor);
        DeviceProfile.putIfPresent(fields, "UFS Model", profile.ufsModel);
        // An unknown DRAM id is shown as the raw hex string.
        String ramVendor = null;
        if (profile.ramManufacturerId != null) {
            String vendor = (String) ((Map) ramVendors).get(profile.ramManufacturerId);
            ramVendor = vendor == null ? profile.ramManufacturerId : vendor;
        }
        DeviceProfile.putIfPresent(fields, "RAM Üreticisi", ramVendor);
        // Every collected property is added after the labelled fields with a "prop:" prefix,
        // including properties already used for a label.
        for (Map.Entry<String, String> entry : props.entrySet()) {
            fields.put("prop:" + entry.getKey(), entry.getValue());
        }
        // This is reached only when no labelled field and no property was found.
        if (fields.isEmpty()) {
            return MapsKt.mapOf(new Pair[]{
                    new Pair("success", Boolean.FALSE),
                    new Pair("error", "Bugreport içinde beklenen alanlar bulunamadı")
            });
        }
        // Newline-separated with no limit (-1 means no truncation). Each entry is rendered by
        // EntryLambda.
        String summary = CollectionsKt.joinToString(
                fields.entrySet(), "\n", "", "", -1, "...",
                new EntryLambda(5));
        return MapsKt.mapOf(new Pair[]{
                new Pair("success", Boolean.TRUE),
                new Pair("source", sourceName),
                new Pair("fields", fields),
                new Pair("summary", summary),
                new Pair("linesScanned", profile.linesScanned)
        });
    }

    /**
     * Copies the current ZIP entry into a new temporary file and returns it, or null. The copy
     * stops once more than 220 MiB (230,686,720 bytes) has been read, after which the file is
     * deleted and null returned. Any exception also deletes the file and returns null. A returned
     * file must be deleted by the caller.
     */
    public static File extractNestedZip(ZipInputStream zip) throws IOException {
        File temp = File.createTempFile("nested-bugreport-", ".zip");
        try {
            FileOutputStream out = new FileOutputStream(temp);
            boolean tooLarge = false;
            try {
                byte[] buf = new byte[65536];
                int read;
                long total = 0;
                while ((read = zip.read(buf)) > 0) {
                    total += read;
                    if (total > 220L * 1024L * 1024L) {
                        temp.delete();
                        tooLarge = true;
                        break;
                    }
                    out.write(buf, 0, read);
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(out, th);
                throw th;
            }
            out.close();
            return tooLarge ? null : temp;
        } catch (Exception e) {
            temp.delete();
            return null;
        }
    }

    /**
     * From Android 11 this reports whether all-files access is granted. Earlier versions have no
     * such permission, so the method returns true.
     */
    public static boolean hasAllFilesAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return true;
    }

    /**
     * Adds candidates from MediaStore to out. It queries the general files collection and, from
     * Android 10, also the Downloads collection, so one file can be added twice. That is harmless,
     * since the caller only keeps the newest.
     */
    public static void queryMediaStoreBugreports(Context context, ArrayList<BugreportCandidate> out) throws IOException {
        ContentResolver cr = context.getContentResolver();
        Uri collection = MediaStore.Files.getContentUri("external");
        String projection[] = new String[]{
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.DATA
        };
        // LIKE patterns with % wildcards narrow the query, and isBugreportFileName re-checks each
        // name in code because the SQL filter is broader.
        String selection = "(" + MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ? OR "
                + MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ? OR "
                + MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ?)";
        String[] selectionArgs = new String[]{
                "%bugreport%.zip",
                "%bugreport%.txt",
                "%dumpstate%.zip"
        };
        ArrayList<Uri> roots = CollectionsKt.arrayListOf(new Uri[]{collection});
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            roots.add(MediaStore.Downloads.EXTERNAL_CONTENT_URI);
        }
        for (Uri root : roots) {
            // Sorted newest first, though the caller compares modification times itself.
            Cursor cursor = cr.query(
                    root,
                    projection,
                    selection,
                    selectionArgs,
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC"
            );
            if (cursor == null) continue;
            try {
                int idIdx = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
                int nameIdx = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
                int sizeIdx = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE);
                int dateIdx = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED);
                // The DATA column may be absent, in which case getColumnIndex returns -1 and the
                // candidate has no path.
                int dataIdx = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                while (cursor.moveToNext()) {
                    String name = cursor.getString(nameIdx);
                    if (name == null || !isBugreportFileName(name)) continue;
                    long size = cursor.getLong(sizeIdx);
                    // Files of 8 KiB or less are skipped as too small to be a report.
                    if (size <= 8 * 1024) continue;
                    long modified = cursor.getLong(dateIdx);
                    // MediaStore reports seconds; convert to milliseconds
                    if (modified < 10_000_000_000L) modified *= 1000;
                    // The candidate URI is the collection URI with the row id appended, which
                    // parseBugreportUri can later open through the ContentResolver.
                    String uri = ContentUris.withAppendedId(root, cursor.getLong(idIdx)).toString();
                    String path = dataIdx >= 0 ? cursor.getString(dataIdx) : null;
                    out.add(new BugreportCandidate(path, uri, name, size, modified));
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Recursively adds qualifying files larger than 8 KiB. depth is how many more directory levels
     * may be entered: 0 lists only files directly in node, and 1 also lists files in its direct
     * subfolders. An unreadable directory (listFiles returns null) or an exception on a single
     * child is skipped silently.
     */
    public static final void collectCandidates(ArrayList<BugreportCandidate> out, File node, int depth) {
        if (depth < 0 || !node.isDirectory()) return;
        File[] children = null;
        try {
            children = node.listFiles();
        } catch (Exception ignored) {
        }
        if (children == null) return;
        for (File child : children) {
            try {
                if (child.isFile()) {
                    if (!child.isFile() || child.length() <= 8 * 1024L) continue;
                    String name = child.getName();
                    if (!isBugreportFileName(name)) continue;
                    out.add(new BugreportCandidate(
                            child.getAbsolutePath(),
                            null,
                            child.getName(),
                            child.length(),
                            child.lastModified()
                    ));
                } else if (child.isDirectory() && depth > 0) {
                    collectCandidates(out, child, depth - 1);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Collects candidates from storage roots and MediaStore and returns the one with the latest
     * modification time, giving a path when the file is readable and otherwise a URI. On failure
     * the map carries needsAllFilesAccess so the UI can ask for the permission.
     */
    public static Map findLatestBugreport(Context context) {
        ArrayList<BugreportCandidate> candidates = new ArrayList<>();
        // The LinkedHashSet drops roots given twice as the same path. The same folder reached
        // through different path strings is still scanned twice, which only adds duplicate
        // candidates.
        LinkedHashSet<File> roots = new LinkedHashSet<>();
        try {
            File primary = Environment.getExternalStorageDirectory();
            if (primary != null) roots.add(primary);
        } catch (Exception ignored) {
        }
        File emulated = new File("/storage/emulated/0");
        if (!emulated.exists()) emulated = null;
        if (emulated != null) roots.add(emulated);
        File sdcard = new File("/sdcard");
        if (!sdcard.exists()) sdcard = null;
        if (sdcard != null) roots.add(sdcard);
        File appDownloads = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (appDownloads != null) roots.add(appDownloads);
        List<String> folders = CollectionsKt.listOf(new String[]{
                "MIUI/debug_log",
                "MIUI/debug_log/bugreport",
                "MIUI/bugreport",
                "bugreports",
                "Bugreports",
                "Download",
                "Downloads",
                "Documents",
                "tencent/MicroMsg/Download"
        });
        // Known report folders under each root are searched five levels deep, and the root itself
        // only one level deep, to keep the scan short.
        for (File root : roots) {
            for (String folder : folders) {
                collectCandidates(candidates, new File(root, folder), 5);
            }
            collectCandidates(candidates, root, 1);
        }
        try {
            queryMediaStoreBugreports(context, candidates);
        } catch (Exception e) {
            LogUtils.log("MediaStore scan failed: ", e.getMessage(), "BugreportAnalyzer");
        }
        Log.i("BugreportAnalyzer", "findLatestCandidate count=" + candidates.size() + " allFiles=" + hasAllFilesAccess());
        BugreportCandidate latest = null;
        // The comparison is strictly greater, so on a tie the first candidate found is kept.
        for (BugreportCandidate candidate : candidates) {
            if (latest == null || candidate.modified > latest.modified) {
                latest = candidate;
            }
        }
        if (latest == null) {
            // The permission hint is given only on Android 11 and later when all-files access is
            // missing.
            boolean needsAllFiles = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !hasAllFilesAccess();
            return MapsKt.mapOf(
                    new Pair("success", Boolean.FALSE),
                    new Pair("needsAllFilesAccess", needsAllFiles),
                    new Pair("error", needsAllFiles
                            ? "Depolama erişimi yok. “Tüm dosyalara erişim” iznini açıp tekrar deneyin, veya Dosya seç ile MIUI/debug_log altından ZIP seçin."
                            : "Bugreport bulunamadı. MIUI/debug_log klasöründe ZIP var mı kontrol edin veya Dosya seç kullanın.")
            );
        }
        String selectedUri = latest.uri;
        String selectedPath = null;
        // The path is kept only if it is still a readable file. Otherwise the MediaStore URI is
        // used. Candidates from the directory scan have no URI, so an unreadable one leads to the
        // failure below.
        if (latest.path != null) {
            try {
                File f = new File(latest.path);
                if (f.isFile() && f.canRead()) selectedPath = latest.path;
            } catch (Exception ignored) {
            }
        }
        if (selectedPath == null || StringsKt.isBlank(selectedPath)) {
            if (selectedUri == null || StringsKt.isBlank(selectedUri)) {
                boolean needsAllFiles = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !hasAllFilesAccess();
                return MapsKt.mapOf(
                        new Pair("success", Boolean.FALSE),
                        new Pair("needsAllFilesAccess", needsAllFiles),
                        new Pair("error", needsAllFiles
                                ? "Bulunan dosya okunamadı. “Tüm dosyalara erişim” iznini açıp tekrar deneyin."
                                : "Bulunan dosya okunamadı. Dosya seç ile tekrar deneyin.")
                );
            }
        }
        // The result carries path, uri or both, so the caller can choose parseBugreportPath or
        // parseBugreportUri.
        ResultMap result = new ResultMap();
        result.put("success", Boolean.TRUE);
        result.put("name", latest.name);
        result.put("size", latest.size);
        result.put("modified", latest.modified);
        if (selectedPath != null && !StringsKt.isBlank(selectedPath)) result.put("path", selectedPath);
        if (selectedUri != null && !StringsKt.isBlank(selectedUri)) result.put("uri", selectedUri);
        return result.build();
    }

    /**
     * Tries three report commands through su, in order, each writing to the same cache file. After
     * each command it succeeds if that file exceeds 1 KiB, or if the output names a generated file
     * that exceeds 1 KiB, which is then copied into place. Otherwise the failure map carries the
     * last command's output or its exit code.
     */
    public static Map captureBugreportViaShell(Context context) {
        File out = new File(context.getCacheDir(), "getconf-bugreport.zip");
        // An old file is removed so that it cannot be mistaken for new output.
        if (out.exists()) out.delete();
        String[] commands = new String[]{
                LogUtils.concat("bugreportz -s ", out.getAbsolutePath()),
                LogUtils.concat("bugreport ", out.getAbsolutePath()),
                "dumpstate -z -o ".concat(StringsKt.removeSuffix(out.getAbsolutePath(), ".zip"))
        };
        String lastOutput = "unknown";
        for (String cmd : CollectionsKt.listOf(commands)) {
            SuResult result;
            Process process = null;
            try {
                // Standard error goes into standard output, so a full error pipe cannot stall the
                // child while its output is read.
                process = new ProcessBuilder("su", "-c", cmd).redirectErrorStream(true).start();
                InputStream stdIn = process.getInputStream();
                Charset charset = Charsets.UTF_8;
                String text = TextStreamsKt.readText(new BufferedReader(new InputStreamReader(stdIn, charset), 8192));
                InputStream errIn = process.getErrorStream();
                text = text.concat(TextStreamsKt.readText(new BufferedReader(new InputStreamReader(errIn, charset), 8192)));
                // waitFor is called only after the output has been read to its end, so the exit
                // code is that of the finished child.
                result = new SuResult(process.waitFor(), text);
            } catch (Exception e) {
                String msg = e.getMessage();
                result = new SuResult(-1, msg == null ? "su failed" : msg);
            } finally {
                // The process is destroyed on every path, including after an exception.
                if (process != null) process.destroy();
            }
            // More than 1 KiB means a real archive was written, rather than an empty or truncated
            // file.
            if (out.exists() && out.length() > 1024) {
                return MapsKt.mapOf(new Pair[]{
                        new Pair("success", Boolean.TRUE),
                        new Pair("path", out.getAbsolutePath()),
                        new Pair("size", out.length()),
                        new Pair("method", cmd)
                });
            }
            String blob = result.output;
            // bugreportz reports the generated file as "OK:<path>"
            Matcher okMatcher = Pattern.compile("OK:(.+)").matcher(blob);
            RegexMatchResult okMatch = okMatcher.find(0) ? new RegexMatchResult(okMatcher, blob) : null;
            String srcPath = null;
            if (okMatch != null) {
                String group = okMatch.groupValues().get(1);
                if (group != null) srcPath = StringsKt.trim(group).toString();
            }
            if (srcPath != null && srcPath.length() != 0) {
                File src = new File(srcPath);
                if (src.exists() && src.length() > 1024) {
                    // The copy overwrites any existing output file.
                    FilesKt.copyTo(src, out, true, 8192);
                    return MapsKt.mapOf(new Pair[]{
                            new Pair("success", Boolean.TRUE),
                            new Pair("path", out.getAbsolutePath()),
                            new Pair("size", out.length()),
                            new Pair("method", cmd)
                    });
                }
            }
            // Blank output is replaced by text built from the exit code, so the final error never
            // comes out empty.
            lastOutput = StringsKt.isBlank(blob) ? NumberText.withPrefix(result.exitCode, "exit=") : blob;
        }
        return MapsKt.mapOf(new Pair[]{
                new Pair("success", Boolean.FALSE),
                new Pair("error", lastOutput)
        });
    }
}
