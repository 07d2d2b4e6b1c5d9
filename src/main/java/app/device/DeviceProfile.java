/*
 * Builds up device identity details while dump text is fed in one line at a time. Each parse
 * method matches its line against a pattern held on BugreportAnalyzer, and most fields keep the
 * first value found, so later lines do not overwrite them. Bracketed property lines go into an
 * insertion-ordered map, and values under MAC-like keys are normalised and may also be copied into
 * wifiMac or bluetoothMac. The has and is methods then test the gathered state to decide whether
 * enough identity is known, and countFieldsFound tallies it.
 */
package app.device;

import kotlin.collections.CollectionsKt;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/* Device identity details gathered line by line from dump text. */
public final class DeviceProfile {
    public String bluetoothMac;

    public String ramManufacturerId;

    public String panelCellId;

    public String ufsModel;

    public String ufsVendor;

    public int linesScanned;

    public String ufsManufacturerId;

    public String learnedCapacity;

    public String estimatedCapacity;

    /**
     * leftWifiService, sawBluetoothManager and sawWifiService are not set in this class. Only
     * isComplete reads them.
     */
    public boolean leftWifiService;

    public String fullChargeCapacity;

    public String designCapacity;

    public String batteryCycles;

    public boolean sawBluetoothManager;

    public boolean inWifiService;

    public boolean sawWifiService;

    /**
     * Holds formatted text such as 8.00 GB, not a number. See parseMeminfoLine.
     */
    public String totalMemory;

    public String panelId;

    public String wifiMac;

    /**
     * Insertion order is kept, so entries come out in the order they were first stored. Keys are
     * raw property names.
     */
    public final LinkedHashMap<String, String> properties;

    /**
     * Returns the first argument that is non-null and has a non-whitespace character, unchanged
     * and untrimmed. With no such argument, or no arguments at all, it returns the empty string.
     * Example: (null, "  ", "x ") gives "x ".
     */
    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (value != null && !StringsKt.isBlank(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * Trims the value and stores it under key unless it is null, empty after trimming, or exactly
     * unavailable. Any existing entry for that key is overwritten. Example: " 12 " is stored as
     * "12", and " unavailable " is skipped because the comparison runs after trimming.
     */
    public static void putIfPresent(LinkedHashMap map, String key, String value) {
        String raw;
        String raw2 = null;
        if (value != null) {
            raw2 = StringsKt.trim(value).toString();
        }
        if (raw2 == null) {
            raw = "";
        } else {
            raw = raw2;
        }
        if (raw.length() > 0 && !raw.equals("unavailable")) {
            map.put(key, raw);
        }
    }

    public DeviceProfile() {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        this.properties = linkedHashMap;
    }

    /**
     * Each capacity keeps being searched only until it is first found, and one line can fill both.
     * The stored value is the raw text of capture group 1, not a parsed number.
     */
    public final void parseBatterystatsLine(String decoded) {
        if (this.learnedCapacity == null) {
            MatchResult match = BugreportAnalyzer.learnedCapacityPattern.find(decoded, 0);
            this.learnedCapacity = match != null ? match.getGroupValues().get(1) : null;
        }
        if (this.estimatedCapacity == null) {
            MatchResult match2 = BugreportAnalyzer.estimatedCapacityPattern.find(decoded, 0);
            this.estimatedCapacity = match2 != null ? match2.getGroupValues().get(1) : null;
        }
    }

    /**
     * Applies the same first-match rule to three health fields. Every line is tested against each
     * pattern whose field is still null.
     */
    public final void parseHealthLine(String decoded) {
        if (this.batteryCycles == null) {
            MatchResult match = BugreportAnalyzer.batteryCycleCountPattern.find(decoded, 0);
            this.batteryCycles = match != null ? match.getGroupValues().get(1) : null;
        }
        if (this.fullChargeCapacity == null) {
            MatchResult match2 = BugreportAnalyzer.batteryFullChargePattern.find(decoded, 0);
            this.fullChargeCapacity = match2 != null ? match2.getGroupValues().get(1) : null;
        }
        if (this.designCapacity == null) {
            MatchResult match3 = BugreportAnalyzer.designCapacityPattern.find(decoded, 0);
            this.designCapacity = match3 != null ? match3.getGroupValues().get(1) : null;
        }
    }

    /**
     * Divides the captured number by 1024 twice, so 8388608 becomes 8.00 GB. Locale.US keeps the
     * decimal separator a dot. If the text does not parse as a double, totalMemory stays null and
     * a later line can still fill it.
     */
    public final void parseMeminfoLine(String decoded) {
        List groups;
        if (this.totalMemory == null) {
            MatchResult match = BugreportAnalyzer.memTotalPattern.find(decoded, 0);
            if (match != null) {
                groups = match.getGroupValues();
                Double num = StringsKt.toDoubleOrNull((String) groups.get(1));
                if (num != null) {
                    double megabytes = num.doubleValue() / 1024.0d;
                    Locale locale = Locale.US;
                    double gigabytes = megabytes / 1024.0d;
                    Object[] args = {Double.valueOf(gigabytes)};
                    this.totalMemory = String.format(locale, "%.2f GB", Arrays.copyOf(args, args.length));
                }
            }
        }
    }

    /**
     * Only lines starting with [ are considered. Group 1 is the key and group 2 is the value,
     * trimmed, and an empty value ends processing. Keys listed in propKeys keep their first value.
     * Separately, a MAC value under a MAC-like key is normalised and written to the map even when
     * the key is outside propKeys, overwriting any earlier entry. So for that key the map keeps
     * the last MAC, while wifiMac and bluetoothMac keep the first.
     */
    public final void parsePropertyLine(String line) {
        boolean startsWithBracket = StringsKt.startsWith(line, "[", false);
        if (!startsWithBracket) {
            return;
        }
        MatchResult matchOrNull = BugreportAnalyzer.bracketPropertyPattern.find(line, 0);
        if (matchOrNull != null) {
            List m = matchOrNull.getGroupValues();
            String key = (String) m.get(1);
            String value = StringsKt.trim((String) m.get(2)).toString();
            if (value.length() == 0) {
                return;
            }
            boolean knownKey = BugreportAnalyzer.propKeys.contains(key);
            if (knownKey && !this.properties.containsKey(key)) {
                this.properties.put(key, value);
            }
            Locale locale = Locale.US;
            // Locale.US keeps the lowercasing free of locale-specific case rules before the
            // substring checks.
            String lowerKey = key.toLowerCase(locale);
            List macProps = BugreportAnalyzer.macPropKeys;
            if (!macProps.isEmpty()) {
                for (String macKey : (List<String>) macProps) {
                    // Only the first key that names a MAC property is considered.
                    if (!StringsKt.endsWith(lowerKey, macKey, false) && !StringsKt.contains(lowerKey, macKey, false)) {
                        continue;
                    }
                    boolean matches = BugreportAnalyzer.isMacAddress(value);
                    if (matches) {
                        String normalized = BugreportAnalyzer.normalizeMac(value);
                        this.properties.put(key, normalized);
                        // These are substring tests on the lowercased key, so a key containing
                        // both wifi and bt sets both MAC fields from one line.
                        boolean isWifi = StringsKt.contains(lowerKey, "wifi", false);
                        if (isWifi && this.wifiMac == null) {
                            this.wifiMac = normalized;
                        }
                        // Returns when the key names no Bluetooth or when a Bluetooth MAC is
                        // already stored, so the first one found is kept.
                        if (!StringsKt.contains(lowerKey, "bt", false) && !StringsKt.contains(lowerKey, "bluetooth", false) || this.bluetoothMac != null) {
                            return;
                        }
                        this.bluetoothMac = normalized;
                    }
                    return;
                }
            }
        }
    }

    /**
     * Each pair ufsVendor/ufsManufacturerId and panelId/panelCellId counts as one entry.
     * learnedCapacity, estimatedCapacity and ufsModel are not counted.
     */
    public final int countFieldsFound() {
        // Starts from the map size, which already includes MAC entries written by
        // parsePropertyLine, so one MAC line adds one for its map entry and one more for wifiMac
        // or bluetoothMac. Example: 3 map entries plus batteryCycles and wifiMac give 5.
        int total = this.properties.size();
        if (this.ufsVendor != null || this.ufsManufacturerId != null) {
            total = total + 1;
        }
        if (this.batteryCycles != null) {
            total = total + 1;
        }
        if (this.fullChargeCapacity != null) {
            total = total + 1;
        }
        if (this.designCapacity != null) {
            total = total + 1;
        }
        if (this.totalMemory != null) {
            total = total + 1;
        }
        if (this.panelId != null || this.panelCellId != null) {
            total = total + 1;
        }
        if (this.ramManufacturerId != null) {
            total = total + 1;
        }
        if (this.wifiMac != null) {
            total = total + 1;
        }
        if (this.bluetoothMac != null) {
            total = total + 1;
        }
        return total;
    }

    /**
     * True when both batteryCycles and fullChargeCapacity are set, or when learnedCapacity is set.
     */
    public final boolean hasBatteryHealth() {
        boolean hasSocIds;
        boolean found = true;
        if (this.batteryCycles == null || this.fullChargeCapacity == null) {
            hasSocIds = false;
        } else {
            hasSocIds = true;
        }
        if (!hasSocIds) {
            if (this.learnedCapacity != null) {
                return found;
            }
            return false;
        }
        return found;
    }

    /**
     * Any one of the five identifier keys is enough, but only if it is already stored in
     * properties.
     */
    public final boolean hasChipIdentifier() {
        return this.properties.containsKey("androidboot.cpuid") || this.properties.containsKey("ro.boot.cpuid") || this.properties.containsKey("ro.ril.oem.imei1") || this.properties.containsKey("androidboot.serialno") || this.properties.containsKey("ro.boot.serialno");
    }

    public final boolean hasProductName() {
        // Any one of the three model keys counts, and the loop stops at the first one present.
        List candidateKeys = CollectionsKt.listOf(new String[]{"ro.product.marketname", "ro.product.model", "ro.build.product"});
        List keys = candidateKeys;
        if (keys.isEmpty()) {
            return false;
        }
        Iterator<String> it = candidateKeys.iterator();
        while (it.hasNext()) {
            String key = it.next();
            boolean found = this.properties.containsKey(key);
            if (found) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts learnedCapacity alone as battery health and needs no MAC information.
     */
    public final boolean hasFullIdentity() {
        boolean result;
        if (hasProductName() && hasBatteryHealth() && hasChipIdentifier()) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Stricter than hasFullIdentity, because learnedCapacity alone does not satisfy the battery
     * part here.
     */
    public final boolean isComplete() {
        // Needs a product name, the battery cycles and full charge, and a chip id. On top of that it
        // needs both MACs, or a seen Bluetooth dump plus either a left Wi-Fi dump, or a seen Wi-Fi
        // dump with a Wi-Fi MAC.
        boolean result = hasProductName() && this.batteryCycles != null && this.fullChargeCapacity != null && hasChipIdentifier() && ((this.wifiMac != null && this.bluetoothMac != null) || (this.sawBluetoothManager && (this.leftWifiService || (this.sawWifiService && this.wifiMac != null))));
        return result;
    }
}
