package app.device;

import collections.ArrayUtils;
import com.google.android.gms.internal.ads.cl0;
import text.Doubles;
import text.MatchGroups;
import text.RegexMatcher;
import text.StringMatcher;
import text.StringUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/* Device identity details gathered line by line from dump text. */
public final class DeviceProfile {
    public String bluetoothMac;

    public String brandName;

    public String btAddress;

    public String buildFingerprint;

    public String chipset;

    public int apiLevel;

    public String cpuInfo;

    public String deviceCodename;

    public String deviceName;

    public boolean magiskPresent;

    public String socManufacturer;

    public String socHardware;

    public String socModel;

    public boolean rooted;

    public boolean selinuxPermissive;

    public boolean superuserShell;

    public String totalMemory;

    public String wifiAddress;

    public String wifiMac;

    public final LinkedHashMap<String, String> properties;

    /**
     * Returns the first value that is neither null nor blank, or "" if there is none or no values
     * are given.
     */
    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (value != null && !StringUtils.isBlank(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * The value is trimmed before it is stored. Null, empty and "unavailable" values leave the map
     * unchanged, and an existing key is overwritten.
     */
    public static void putIfPresent(LinkedHashMap map, String key, String value) {
        String raw;
        String raw2 = null;
        if (value != null) {
            raw2 = StringUtils.trim(value).toString();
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
     * Each name is set only while it is still null, so across many lines the first match wins.
     */
    public final void fillDeviceNames(String decoded) {
        if (this.deviceCodename == null) {
            cl0 match = RegexMatcher.match(BugreportAnalyzer.learnedCapacityPattern, decoded);
            this.deviceCodename = match != null ? (String) ((MatchGroups) match.h()).get(1) : null;
        }
        if (this.deviceName == null) {
            cl0 match2 = RegexMatcher.match(BugreportAnalyzer.estimatedCapacityPattern, decoded);
            this.deviceName = match2 != null ? (String) ((MatchGroups) match2.h()).get(1) : null;
        }
    }

    /**
     * The same first-match rule applies: a field that is already set is never replaced.
     */
    public final void fillSocInfo(String decoded) {
        if (this.socModel == null) {
            cl0 match = RegexMatcher.match(BugreportAnalyzer.batteryCycleCountPattern, decoded);
            this.socModel = match != null ? (String) ((MatchGroups) match.h()).get(1) : null;
        }
        if (this.socManufacturer == null) {
            cl0 match2 = RegexMatcher.match(BugreportAnalyzer.batteryFullChargePattern, decoded);
            this.socManufacturer = match2 != null ? (String) ((MatchGroups) match2.h()).get(1) : null;
        }
        if (this.socHardware == null) {
            cl0 match3 = RegexMatcher.match(BugreportAnalyzer.designCapacityPattern, decoded);
            this.socHardware = match3 != null ? (String) ((MatchGroups) match3.h()).get(1) : null;
        }
    }

    /**
     * The captured number is divided by 1024 twice. For example, 8000000 gives 7812.5 and then
     * about 7.63, shown as "7.63 GB". Locale.US keeps the decimal point a dot.
     */
    public final void fillTotalMemory(String decoded) {
        MatchGroups groups;
        if (this.totalMemory == null) {
            cl0 match = RegexMatcher.match(BugreportAnalyzer.memTotalPattern, decoded);
            if (match != null) {
                groups = (MatchGroups) match.h();
                // A capture that does not parse as a number leaves totalMemory null, so a later
                // line can still set it.
                Double num = Doubles.parseOrNull((String) groups.get(1));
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
     * Only lines starting with "[" are parsed. Lines with an empty value are ignored.
     */
    public final void parseNetworkProperty(String line) {
        boolean startsWithBracket = StringMatcher.startsWith(line, "[", false);
        if (!startsWithBracket) {
            return;
        }
        cl0 matchOrNull = RegexMatcher.match(BugreportAnalyzer.bracketPropertyPattern, line);
        if (matchOrNull != null) {
            MatchGroups m = (MatchGroups) matchOrNull.h();
            String key = (String) m.get(1);
            String value = StringUtils.trim((String) m.get(2)).toString();
            if (value.length() == 0) {
                return;
            }
            boolean knownKey = BugreportAnalyzer.propKeys.contains(key);
            // Known keys keep their first value. A later line with the same key does not replace
            // it.
            if (knownKey && !this.properties.containsKey(key)) {
                this.properties.put(key, value);
            }
            Locale locale = Locale.US;
            String lowerKey = key.toLowerCase(locale);
            List macProps = BugreportAnalyzer.macPropKeys;
            if (!macProps.isEmpty()) {
                for (String macKey : (List<String>) macProps) {
                    // Only the first key that names a MAC property is considered.
                    if (!StringMatcher.endsWith(lowerKey, macKey, false) && !StringUtils.contains(lowerKey, macKey, false)) {
                        continue;
                    }
                    boolean matches = BugreportAnalyzer.isMacAddress(value);
                    if (matches) {
                        // The normalized MAC is put into the map even if this key already holds a
                        // raw value, so it overwrites that value.
                        String normalized = BugreportAnalyzer.normalizeMac(value);
                        this.properties.put(key, normalized);
                        boolean isWifi = StringUtils.contains(lowerKey, "wifi", false);
                        if (isWifi && this.wifiMac == null) {
                            this.wifiMac = normalized;
                        }
                        // Keys are matched by substring, so any key containing "bt" counts as
                        // Bluetooth. A key containing both "wifi" and "bt" can set both MACs.
                        if (!StringUtils.contains(lowerKey, "bt", false) && !StringUtils.contains(lowerKey, "bluetooth", false) || this.bluetoothMac != null) {
                            return;
                        }
                        this.bluetoothMac = normalized;
                    }
                    // The method returns after the first matching MAC key, whether or not the
                    // value was a MAC address.
                    return;
                }
            }
        }
    }

    /**
     * Each pair chipset/cpuInfo and wifiAddress/btAddress counts as one entry. deviceCodename,
     * deviceName and buildFingerprint are not counted.
     */
    public final int countEntries() {
        int total = this.properties.size();
        if (this.chipset != null || this.cpuInfo != null) {
            total = total + 1;
        }
        if (this.socModel != null) {
            total = total + 1;
        }
        if (this.socManufacturer != null) {
            total = total + 1;
        }
        if (this.socHardware != null) {
            total = total + 1;
        }
        if (this.totalMemory != null) {
            total = total + 1;
        }
        if (this.wifiAddress != null || this.btAddress != null) {
            total = total + 1;
        }
        if (this.brandName != null) {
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
     * True when both socModel and socManufacturer are set, or when deviceCodename is set.
     */
    public final boolean hasHardwareIds() {
        boolean hasSocIds;
        boolean found = true;
        if (this.socModel == null || this.socManufacturer == null) {
            hasSocIds = false;
        } else {
            hasSocIds = true;
        }
        if (!hasSocIds) {
            if (this.deviceCodename != null) {
                return found;
            }
            return false;
        }
        return found;
    }

    /**
     * True when any one of these five keys has been recorded.
     */
    public final boolean hasChipIdentifier() {
        return this.properties.containsKey("androidboot.cpuid") || this.properties.containsKey("ro.boot.cpuid") || this.properties.containsKey("ro.ril.oem.imei1") || this.properties.containsKey("androidboot.serialno") || this.properties.containsKey("ro.boot.serialno");
    }

    /**
     * True when any one of the three product keys is present.
     */
    public final boolean hasProductName() {
        List candidateKeys = ArrayUtils.asList(new String[]{"ro.product.marketname", "ro.product.model", "ro.build.product"});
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

    public final boolean hasFullIdentity() {
        boolean result;
        if (hasProductName() && hasHardwareIds() && hasChipIdentifier()) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public final boolean looksRooted() {
        // Needs a product name, the SoC model and manufacturer, and a chip id. On top of that it
        // needs both MACs, or rooted plus either Magisk, or a superuser shell with a Wi-Fi MAC.
        boolean result = hasProductName() && this.socModel != null && this.socManufacturer != null && hasChipIdentifier() && ((this.wifiMac != null && this.bluetoothMac != null) || (this.rooted && (this.magiskPresent || (this.superuserShell && this.wifiMac != null))));
        return result;
    }
}
