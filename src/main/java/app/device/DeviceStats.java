/*
 * Gathers device readings into LinkedHashMaps, whose insertion order is the key order the device
 * info channel and the widgets receive. The public entry points hand off to one reader per
 * section: collectStats merges the battery, memory, CPU and network maps flat and nests storage
 * under internalStorage, while collectStatsSection picks one reader by name and collectStats2
 * calls it for each EXTRA_SECTIONS entry. The readers draw on Android system services, sysfs and
 * /proc files, and fall back to a Shizuku or root shell for privileged values. The one piece of
 * shared state is lastTraffic, which trafficStats replaces on each call so that its rates compare
 * each call with the one before it.
 */
package app.device;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Size;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Device readings for the device info channel and the widgets. collectStats gives the flat keys the
 * widgets read (AppServices.collectDeviceStats); collectStatsSection gives one named section and
 * collectStats2 the extra sections together. All methods block, so they run on worker threads.
 */
public final class DeviceStats {

    /**
     * The host and port measureLatency connects to are settings (Java system properties), so that
     * tests and the runner can point them at this machine.
     */
    public static final String LATENCY_HOST_PROPERTY = "obrato.latency.host";
    public static final String LATENCY_PORT_PROPERTY = "obrato.latency.port";
    /**
     * Used when the host property is not set.
     */
    public static final String DEFAULT_LATENCY_HOST = "8.8.8.8";
    public static final int DEFAULT_LATENCY_PORT = 53;

    /** Sections collectStats2 gathers; collectStatsSection also knows the basic ones. */
    public static final String[] EXTRA_SECTIONS = {"battery", "thermal", "traffic", "cameras", "sensors", "usage"};

    /** Category names in sort order; sensorCategoryIndex gives the index into this array. */
    public static final String[] SENSOR_CATEGORIES = {"motion", "position", "environment", "other"};

    /**
     * Per-core frequency files are read here as cpuN/cpufreq, for N from 0 up to
     * availableProcessors minus one.
     */
    public static final File CPU_DIR = new File("/sys/devices/system/cpu");
    /**
     * thermalStats lists this directory through ThermalZoneFilter and sorts the entries by the
     * number after the thermal_zone prefix.
     */
    public static final File THERMAL_DIR = new File("/sys/class/thermal");

    /** The previous traffic reading; rates are worked out against it. */
    public static TrafficSample lastTraffic;

    /**
     * All members are static, and the private constructor keeps the class from being instantiated.
     */
    private DeviceStats() {
    }

    /**
     * Returns true when the package manager resolves the name with no flags; only
     * NameNotFoundException is mapped to false, so any other exception reaches the caller.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Package name to version name ("" when the package has none), null for a package not installed. */
    public static LinkedHashMap<String, Object> getAppVersions(Context context, List packages) {
        // The LinkedHashMap keeps keys in the order of the input list; a name listed twice keeps
        // its first position and gets the same lookup result again.
        LinkedHashMap<String, Object> versions = new LinkedHashMap<>();
        PackageManager packageManager = context.getPackageManager();
        for (Object name : packages) {
            // Each element is cast to String, so a non-string entry throws ClassCastException and
            // ends the whole call.
            String packageName = (String) name;
            try {
                PackageInfo info = packageManager.getPackageInfo(packageName, 0);
                // A null versionName becomes an empty string, so a null value in the map can only
                // mean the package is not installed.
                versions.put(packageName, info.versionName == null ? "" : info.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                versions.put(packageName, null);
            }
        }
        return versions;
    }

    /** The readings the widgets show: battery, internal storage, memory, CPU and network. */
    public static LinkedHashMap<String, Object> collectStats(Context context) {
        // batteryStats runs without enrichment here, so the flat widget map never starts the
        // Shizuku or root shell calls.
        LinkedHashMap<String, Object> stats = new LinkedHashMap<>(batteryStats(context, false));
        // Storage stays a nested map under one key, while the other sections are merged flat; the
        // merge depends on their key names being distinct, since putAll overwrites on a collision.
        stats.put("internalStorage", storageStats());
        stats.putAll(memoryStats(context));
        // cpuStats sleeps 200 ms between its two /proc/stat readings, so when the first reading
        // succeeds this call blocks at least that long.
        stats.putAll(cpuStats());
        stats.putAll(networkStats(context));
        return stats;
    }

    /** The device extras: each extra section under its name. */
    public static LinkedHashMap<String, Object> collectStats2(Context context) {
        LinkedHashMap<String, Object> extras = new LinkedHashMap<>();
        // Each entry goes through collectStatsSection, so the battery entry here is the enriched
        // one, with shell calls when Shizuku or root is available, and the traffic entry advances
        // lastTraffic.
        for (String section : EXTRA_SECTIONS) {
            extras.put(section, collectStatsSection(context, section));
        }
        return extras;
    }

    public static Map<String, Object> collectStatsSection(Context context, String section) {
        // The switch matches the exact section string; storage, memory, cpu and network can be
        // reached here though they are not in EXTRA_SECTIONS, and a null section throws
        // NullPointerException from the string switch before any case is tried.
        switch (section) {
            case "battery":
                return batteryStats(context, true);
            case "storage":
                return storageStats();
            case "memory":
                return memoryStats(context);
            case "cpu":
                return cpuStats();
            case "network":
                return networkStats(context);
            case "thermal":
                return thermalStats();
            case "traffic":
                return trafficStats();
            case "cameras":
                return cameraStats(context);
            case "sensors":
                return sensorStats(context);
            case "usage":
                return usageStats(context);
            default:
                throw new IllegalArgumentException("Unknown stats section: " + section);
        }
    }

    // Battery

    /** Battery readings from the sticky battery broadcast; with enrich also the privileged ones. */
    static LinkedHashMap<String, Object> batteryStats(Context context, boolean enrich) {
        LinkedHashMap<String, Object> stats = new LinkedHashMap<>();
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns the
        // last broadcast without subscribing to later ones; the result can be null, and every read
        // below falls back to a default in that case.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        BatteryPercentResolution percent = resolveBatteryPercent(context, intent);
        // displayPercent is widened to double, so the channel always gets a floating value, -1.0
        // when neither source had a reading.
        stats.put("batteryPercent", (double) percent.displayPercent);
        stats.put("batteryPercentSource", percent.source);
        // This value is null unless the capacity property gave a number from 0 to 100.
        stats.put("capacityPropertyPercent",
                percent.capacityPropertyPercent == null ? null : percent.capacityPropertyPercent.doubleValue());
        stats.put("batteryApiMismatch", percent.apiMismatch);
        // -1 matches no status, so a missing broadcast reports not charging; a full battery still
        // counts as charging.
        int status = intent == null ? -1 : intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        stats.put("isCharging", status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL);
        int temperature = intent == null ? Integer.MIN_VALUE
                : intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.MIN_VALUE);
        // The extra is in tenths of a degree, so 287 becomes 28.7; the MIN_VALUE default, used
        // both for a missing intent and for a missing extra, becomes null.
        stats.put("temperatureCelsius", temperature == Integer.MIN_VALUE ? null : temperature / 10.0);
        String technology = intent == null ? null : intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        // A missing technology becomes an empty string rather than null.
        stats.put("technology", technology == null ? "" : technology);
        // -1 marks a missing voltage reading.
        stats.put("voltageMv", intent == null ? -1 : intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1));
        if (enrich) {
            // Shell-backed values are read only when enrich is true, because readEnrichment may
            // run dumpsys through Shizuku or su.
            Enrichment enrichment = readEnrichment(context);
            LinkedHashMap<String, Object> values = new LinkedHashMap<>();
            values.put("source", enrichment.source);
            values.put("chargeCounterRaw", enrichment.chargeCounterRaw);
            values.put("chargeFullRaw", enrichment.chargeFullRaw);
            // dumpsys is null when the shell gave no usable report, and snapshotMap is only called
            // on a snapshot that is present.
            values.put("dumpsys", enrichment.dumpsys == null ? null : snapshotMap(enrichment.dumpsys));
            stats.put("enrichment", values);
        }
        return stats;
    }

    /**
     * The broadcast's level/scale is shown when it has one; the capacity property is the fallback
     * and is reported as a mismatch when it differs from the broadcast by a point or more.
     */
    static BatteryPercentResolution resolveBatteryPercent(Context context, Intent intent) {
        Float fromIntent = null;
        if (intent != null) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Both extras must be present and scale must be positive, which also guards the
            // division; level 45 with scale 50 gives 90.0.
            if (level >= 0 && scale > 0) {
                fromIntent = level * 100f / scale;
            }
        }
        Float capacity = null;
        BatteryManager batteryManager = context.getSystemService(BatteryManager.class);
        if (batteryManager != null) {
            // Integer.MIN_VALUE when the property is not supported
            int value = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            // Out-of-range values, including the unsupported sentinel and any negative code, leave
            // capacity null.
            if (value >= 0 && value <= 100) {
                capacity = (float) value;
            }
        }
        if (fromIntent != null) {
            // Example: a broadcast value of 90.0 against a property of 89 differs by exactly 1.0
            // and counts as a mismatch, while 89.5 from level 179 of 200 against 90 does not.
            boolean mismatch = capacity != null && Math.abs(capacity - fromIntent) >= 1f;
            return new BatteryPercentResolution(fromIntent, "intent", capacity, mismatch);
        }
        if (capacity != null) {
            // Without a broadcast value the property is shown, and since there is nothing to
            // compare it with, no mismatch is reported.
            return new BatteryPercentResolution(capacity, "capacity_property", capacity, false);
        }
        // A value of -1 with source unavailable tells callers that neither reading existed.
        return new BatteryPercentResolution(-1f, "unavailable", null, false);
    }

    /** Charge values from sysfs and the dumpsys battery report, through Shizuku or root when either is there. */
    static Enrichment readEnrichment(Context context) {
        // Shizuku is tried before root; the first one available decides both the source label and
        // which readers are used.
        try {
            if (ApkInstaller.getShizukuStatus(context) == ShizukuStatus.AVAILABLE) {
                // runShizukuCommand may return null, which only drops the dumpsys part; the sysfs
                // charge values are still read.
                ShellResult dumpsys = ApkInstaller.runShizukuCommand("dumpsys battery");
                return new Enrichment("shizuku", ProcessLauncher.readFirstPositiveLong(ProcessLauncher.CHARGE_COUNTER_PATHS),
                        ProcessLauncher.readFirstPositiveLong(ProcessLauncher.CHARGE_FULL_PATHS),
                        dumpsys == null ? null : ProcessLauncher.readBatteryInfo(dumpsys.output));
            }
            if (ApkInstaller.isRootGranted()) {
                ShellResult dumpsys = ApkInstaller.runSuCommand("dumpsys battery");
                // The root path uses the Checked readers, and it parses the dumpsys output only
                // when the exit code is 0.
                return new Enrichment("root", ProcessLauncher.readFirstPositiveLongChecked(ProcessLauncher.CHARGE_COUNTER_PATHS),
                        ProcessLauncher.readFirstPositiveLongChecked(ProcessLauncher.CHARGE_FULL_PATHS),
                        dumpsys.exitCode == 0 ? ProcessLauncher.readBatteryInfo(dumpsys.output) : null);
            }
        } catch (Exception e) {
            // A failing shell leaves the privileged values out
        }
        // Reached when neither shell is available or when any step threw; all three values are
        // null and the source is none.
        return new Enrichment("none", null, null, null);
    }

    /**
     * Copies the snapshot's fields into a map with a fixed key order for the channel.
     */
    static Map<String, Object> snapshotMap(BatterySnapshot snapshot) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("chargeCounterMicroAh", snapshot.chargeCounterMicroAh);
        map.put("maxChargingCurrentMicroAmps", snapshot.maxChargingCurrentMicroAmps);
        map.put("maxChargingVoltageMicroVolts", snapshot.maxChargingVoltageMicroVolts);
        map.put("capacityLevel", snapshot.capacityLevel);
        map.put("batteryStatus", snapshot.batteryStatus);
        map.put("acPowered", snapshot.acPowered);
        map.put("usbPowered", snapshot.usbPowered);
        map.put("wirelessPowered", snapshot.wirelessPowered);
        return map;
    }

    // Storage and memory

    static LinkedHashMap<String, Object> storageStats() {
        // StatFs on the data directory measures internal storage; available bytes are the bytes
        // usable by apps, so used is total minus available.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long total = statFs.getTotalBytes();
        long free = statFs.getAvailableBytes();
        LinkedHashMap<String, Object> storage = new LinkedHashMap<>();
        storage.put("usedBytes", total - free);
        storage.put("freeBytes", free);
        storage.put("totalBytes", total);
        // Example: 64e9 bytes total and 16e9 free gives 75.0; a total of zero gives 0.0 through
        // percent.
        storage.put("usedPercent", percent(total - free, total));
        return storage;
    }

    static LinkedHashMap<String, Object> memoryStats(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills info in place, which is why an empty MemoryInfo is created first.
        context.getSystemService(ActivityManager.class).getMemoryInfo(info);
        LinkedHashMap<String, Object> memory = new LinkedHashMap<>();
        memory.put("usedRamBytes", info.totalMem - info.availMem);
        memory.put("totalRamBytes", info.totalMem);
        memory.put("usedRamPercent", percent(info.totalMem - info.availMem, info.totalMem));
        return memory;
    }

    /**
     * Guards the division: a whole of zero or less gives 0.0 instead of NaN or infinity.
     */
    private static double percent(long part, long whole) {
        return whole > 0 ? part * 100.0 / whole : 0.0;
    }

    // CPU

    /**
     * Load from two /proc/stat readings, frequencies from cpufreq: cpuPercent is the highest
     * current frequency against the highest maximum, -1 where a reading is missing.
     */
    static LinkedHashMap<String, Object> cpuStats() {
        LinkedHashMap<String, Object> cpu = new LinkedHashMap<>();
        // Load is measured first, so the frequency reads below happen after its 200 ms pause.
        cpu.put("cpuLoadPercent", cpuLoadPercent());
        // Core directories are read as cpu0 up to cpu(cores - 1), with cores being the processor
        // count the runtime reports.
        int cores = Runtime.getRuntime().availableProcessors();
        long curKhz = 0;
        long maxKhz = 0;
        LinkedHashMap<Integer, Integer> clusters = new LinkedHashMap<>();
        for (int core = 0; core < cores; core++) {
            File freqDir = new File(CPU_DIR, "cpu" + core + "/cpufreq");
            // readLong gives null for an unreadable file or unparsable text, so a core whose files
            // cannot be read adds nothing to the maxima or to the clusters.
            Long cur = readLong(new File(freqDir, "scaling_cur_freq"));
            Long max = readLong(new File(freqDir, "cpuinfo_max_freq"));
            if (cur != null) {
                // Only maxima across cores are kept: the fastest current frequency and the highest
                // ceiling, which may come from different cores.
                curKhz = Math.max(curKhz, cur);
            }
            if (max != null) {
                maxKhz = Math.max(maxKhz, max);
                // Cores are grouped by their maximum frequency in whole MHz, so 1804800 kHz and
                // 1804000 kHz both fall in the 1804 cluster.
                int maxMhz = (int) (max / 1000);
                Integer count = clusters.get(maxMhz);
                clusters.put(maxMhz, count == null ? 1 : count + 1);
            }
        }
        // Example: a highest current frequency of 1200000 kHz against a highest maximum of 2400000
        // kHz gives 50.0; if either is zero the result is -1.0.
        cpu.put("cpuPercent", maxKhz > 0 && curKhz > 0 ? curKhz * 100.0 / maxKhz : -1.0);
        // Integer division truncates, so 1804800 kHz is reported as 1804 MHz.
        cpu.put("curFreqMhz", (int) (curKhz / 1000));
        cpu.put("maxFreqMhz", (int) (maxKhz / 1000));
        cpu.put("coreCount", cores);
        // Cores grouped by maximum frequency, slowest cluster first
        List<Map.Entry<Integer, Integer>> entries = new ArrayList<>(clusters.entrySet());
        entries.sort(new SortKeyComparator(4));
        List<Object> clusterList = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : entries) {
            LinkedHashMap<String, Object> cluster = new LinkedHashMap<>();
            cluster.put("maxFreqMhz", entry.getKey());
            cluster.put("cores", entry.getValue());
            clusterList.add(cluster);
        }
        cpu.put("clusters", clusterList);
        return cpu;
    }

    /** Busy share of the time between two readings 200 ms apart; -1 when they cannot be compared. */
    static double cpuLoadPercent() {
        CpuLoadSample first = readCpuSample();
        if (first == null) {
            // Without a first reading there is no baseline, so the pause is skipped.
            return -1.0;
        }
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so the caller's thread still sees that it was
            // interrupted.
            Thread.currentThread().interrupt();
            return -1.0;
        }
        CpuLoadSample second = readCpuSample();
        // Readings from the file and from the shell are not comparable
        if (second == null || second.fromShell != first.fromShell) {
            return -1.0;
        }
        // The counters add up from boot, so their differences give the ticks spent in the
        // interval; 1000 total ticks with 250 idle yields 75.0.
        long total = second.total - first.total;
        long idle = second.idle - first.idle;
        // Math.max clamps a negative share, which would come from idle growing more than total;
        // zero elapsed ticks yields -1.
        return total > 0 ? Math.max(0.0, (total - idle) * 100.0 / total) : -1.0;
    }

    /** Reads /proc/stat directly, else through root (apps may not read it on newer Android). */
    static CpuLoadSample readCpuSample() {
        try {
            // Text with no aggregate cpu line returns null here without trying the shell, while a
            // read or parse exception falls through to it.
            return parseCpuLine(new String(Files.readAllBytes(new File("/proc/stat").toPath()), StandardCharsets.UTF_8), false);
        } catch (Exception e) {
            // Falls through to the shell
        }
        try {
            // Any exception from the su call, including a missing root grant, ends in null.
            ShellResult result = ApkInstaller.runSuCommand("cat /proc/stat");
            return result.exitCode == 0 ? parseCpuLine(result.output, true) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The aggregate "cpu" line: total is the first eight counters, idle is idle plus iowait. */
    static CpuLoadSample parseCpuLine(String stat, boolean fromShell) {
        for (String line : stat.split("\n")) {
            String[] fields = line.trim().split("\\s+");
            // Only the line whose first field is exactly cpu counts, so the per-core lines cpu0
            // and cpu1 are skipped; a line with fewer than five fields would have no idle column.
            if (!fields[0].equals("cpu") || fields.length < 5) {
                continue;
            }
            long total = 0;
            // Fields 1 to 8 are user, nice, system, idle, iowait, irq, softirq and steal; any
            // guest columns after them are not added.
            for (int i = 1; i < fields.length && i <= 8; i++) {
                total += Long.parseLong(fields[i]);
            }
            // Fields 4 and 5 are idle and iowait; for example, cpu 100 0 50 800 50 gives a total
            // of 1000 and idle of 850.
            long idle = Long.parseLong(fields[4]) + (fields.length > 5 ? Long.parseLong(fields[5]) : 0);
            return new CpuLoadSample(total, idle, fromShell);
        }
        return null;
    }

    private static Long readLong(File file) {
        // Returns null when the file cannot be read or its trimmed text is not a whole number, as
        // with an empty file.
        String text = readText(file);
        if (text == null) {
            return null;
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String readText(File file) {
        try {
            // The text is trimmed so the trailing newline of a sysfs file does not break
            // Long.parseLong.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return null;
        }
    }

    // Thermal and traffic

    /** Each readable thermal zone with its type and temperature; millidegrees are turned into degrees. */
    static LinkedHashMap<String, Object> thermalStats() {
        // listFiles returns null when the directory is missing or unreadable, and that case
        // becomes an empty list below.
        File[] zones = THERMAL_DIR.listFiles(new ThermalZoneFilter());
        List<File> sorted = new ArrayList<>(zones == null ? new ArrayList<>() : Arrays.asList(zones));
        // The numeric sort puts thermal_zone2 before thermal_zone10, which a plain name sort would
        // not.
        sorted.sort((a, b) -> Integer.compare(zoneNumber(a), zoneNumber(b)));
        List<Object> list = new ArrayList<>();
        for (File zone : sorted) {
            Long raw = readLong(new File(zone, "temp"));
            // Zones whose temp file cannot be read or parsed are left out entirely rather than
            // listed with a null.
            if (raw == null) {
                continue;
            }
            LinkedHashMap<String, Object> entry = new LinkedHashMap<>();
            entry.put("zone", zone.getName());
            String type = readText(new File(zone, "type"));
            entry.put("type", type == null ? "" : type);
            // Values of 1000 or more in magnitude are taken as millidegrees, so 45000 becomes
            // 45.0, while 45 stays 45.0 degrees.
            entry.put("temperatureCelsius", Math.abs(raw) >= 1000 ? raw / 1000.0 : raw.doubleValue());
            list.add(entry);
        }
        LinkedHashMap<String, Object> thermal = new LinkedHashMap<>();
        thermal.put("zones", list);
        return thermal;
    }

    private static int zoneNumber(File zone) {
        try {
            // The text after the thermal_zone prefix is parsed as the zone number; a suffix that
            // is not an integer sorts that zone after all numbered ones.
            return Integer.parseInt(zone.getName().substring("thermal_zone".length()));
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    /** Byte totals since boot, and rates against the previous reading (null on the first one). */
    static synchronized LinkedHashMap<String, Object> trafficStats() {
        TrafficSample sample = new TrafficSample(SystemClock.elapsedRealtime(), TrafficStats.getTotalRxBytes(),
                TrafficStats.getTotalTxBytes());
        // The method is synchronized on the class, so reading and replacing lastTraffic happen as
        // one step and two callers cannot compute rates against the same previous sample.
        TrafficSample previous = lastTraffic;
        lastTraffic = sample;
        LinkedHashMap<String, Object> traffic = new LinkedHashMap<>();
        traffic.put("receivedBytes", sample.receivedBytes);
        traffic.put("sentBytes", sample.sentBytes);
        // On the first call elapsed is zero, so comparable is false; the short-circuit also keeps
        // previous from being dereferenced.
        long elapsed = previous == null ? 0 : sample.elapsedMs - previous.elapsedMs;
        // If either counter went down, the pair is not comparable, so the rates are null rather
        // than negative.
        boolean comparable = elapsed > 0 && sample.receivedBytes >= previous.receivedBytes
                && sample.sentBytes >= previous.sentBytes;
        // Example: 3,000,000 more bytes over 2000 ms gives 1,500,000 bytes per second; multiplying
        // before dividing keeps long arithmetic from losing the sub-second part.
        traffic.put("rxBytesPerSec", comparable ? (sample.receivedBytes - previous.receivedBytes) * 1000 / elapsed : null);
        traffic.put("txBytesPerSec", comparable ? (sample.sentBytes - previous.sentBytes) * 1000 / elapsed : null);
        return traffic;
    }

    // Cameras and sensors

    /** Cameras ordered by focal length, then by resolution (highest first). */
    static LinkedHashMap<String, Object> cameraStats(Context context) {
        List<Map<String, Object>> cameras = new ArrayList<>();
        CameraManager cameraManager = context.getSystemService(CameraManager.class);
        try {
            // An exception while listing cameras or reading their characteristics stops the loop,
            // and the cameras already read are kept.
            for (String id : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                LinkedHashMap<String, Object> camera = new LinkedHashMap<>();
                camera.put("id", id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                // Any facing other than front or back is reported as external.
                camera.put("facing", facing == null ? "unknown"
                        : facing == CameraCharacteristics.LENS_FACING_FRONT ? "front"
                        : facing == CameraCharacteristics.LENS_FACING_BACK ? "back" : "external");
                Size size = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
                // Megapixels are rounded to one decimal: 4000 by 3000 pixels is 12,000,000, which
                // divided by 100,000 is 120, and 120 divided by 10 gives 12.0.
                camera.put("megapixels", size == null ? null
                        : Math.round(size.getWidth() * (double) size.getHeight() / 100_000.0) / 10.0);
                float[] focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                // Only the first listed focal length is used; a missing or empty array gives null.
                camera.put("focalLengthMm", focalLengths == null || focalLengths.length == 0 ? null
                        : (double) focalLengths[0]);
                cameras.add(camera);
            }
        } catch (Exception e) {
            // No camera service: no cameras listed
        }
        // The sort runs after the loop, so a list cut short by a failed read is still ordered.
        cameras.sort(new MegapixelComparator(new SortKeyComparator(3)));
        LinkedHashMap<String, Object> stats = new LinkedHashMap<>();
        stats.put("cameras", cameras);
        return stats;
    }

    /** Sensors ordered by category (motion, position, environment, other). */
    static LinkedHashMap<String, Object> sensorStats(Context context) {
        SensorManager sensorManager = context.getSystemService(SensorManager.class);
        // The list is copied into a new one so it can be sorted without touching the list the
        // sensor manager returned.
        List<Sensor> sensors = new ArrayList<>(sensorManager.getSensorList(Sensor.TYPE_ALL));
        sensors.sort(new SortKeyComparator(5));
        List<Object> list = new ArrayList<>();
        for (Sensor sensor : sensors) {
            LinkedHashMap<String, Object> entry = new LinkedHashMap<>();
            // The type name is worked out once and used for both the type key and the category
            // key.
            String type = sensorTypeName(sensor.getType());
            entry.put("name", sensor.getName());
            entry.put("vendor", sensor.getVendor());
            entry.put("type", type);
            // sensorCategoryIndex only returns 0 to 3, which is always a valid index into the four
            // SENSOR_CATEGORIES entries.
            entry.put("category", SENSOR_CATEGORIES[sensorCategoryIndex(type)]);
            list.add(entry);
        }
        LinkedHashMap<String, Object> stats = new LinkedHashMap<>();
        stats.put("sensors", list);
        return stats;
    }

    public static String sensorTypeName(int sensorType) {
        switch (sensorType) {
            case Sensor.TYPE_ACCELEROMETER:
                return "accelerometer";
            case Sensor.TYPE_MAGNETIC_FIELD:
                return "magnetic_field";
            case Sensor.TYPE_ORIENTATION:
                return "orientation";
            case Sensor.TYPE_GYROSCOPE:
                return "gyroscope";
            case Sensor.TYPE_LIGHT:
                return "light";
            case Sensor.TYPE_PRESSURE:
                return "pressure";
            case Sensor.TYPE_PROXIMITY:
                return "proximity";
            case Sensor.TYPE_GRAVITY:
                return "gravity";
            case Sensor.TYPE_LINEAR_ACCELERATION:
                return "linear_acceleration";
            case Sensor.TYPE_ROTATION_VECTOR:
                return "rotation_vector";
            case Sensor.TYPE_RELATIVE_HUMIDITY:
                return "relative_humidity";
            case Sensor.TYPE_AMBIENT_TEMPERATURE:
                return "ambient_temperature";
            case Sensor.TYPE_GAME_ROTATION_VECTOR:
                return "game_rotation_vector";
            case Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR:
                return "geomagnetic_rotation_vector";
            case Sensor.TYPE_SIGNIFICANT_MOTION:
                return "significant_motion";
            case Sensor.TYPE_STEP_DETECTOR:
                return "step_detector";
            case Sensor.TYPE_STEP_COUNTER:
                return "step_counter";
            case Sensor.TYPE_HEART_RATE:
                return "heart_rate";
            default:
                // Unlisted types become type_ followed by the number, and sensorCategoryIndex puts
                // those in the other category.
                return "type_" + sensorType;
        }
    }

    /** Index into SENSOR_CATEGORIES for a sensorTypeName result. */
    public static int sensorCategoryIndex(String typeName) {
        // Groups the names that sensorTypeName produces; any name not listed, including every
        // type_ fallback, is category 3.
        switch (typeName) {
            case "accelerometer":
            case "gyroscope":
            case "gravity":
            case "linear_acceleration":
            case "rotation_vector":
            case "significant_motion":
            case "step_detector":
            case "step_counter":
                return 0;
            case "magnetic_field":
            case "orientation":
            case "proximity":
            case "game_rotation_vector":
            case "geomagnetic_rotation_vector":
                return 1;
            case "light":
            case "pressure":
            case "relative_humidity":
            case "ambient_temperature":
                return 2;
            default:
                return 3;
        }
    }

    // Usage

    /**
     * Screen time per day for the last seven days (from screen and keyguard events) and today's app
     * usage. Without usage access only usageAccess:false is given.
     */
    static LinkedHashMap<String, Object> usageStats(Context context) {
        LinkedHashMap<String, Object> usage = new LinkedHashMap<>();
        boolean access = hasUsageAccess(context);
        usage.put("usageAccess", access);
        if (!access) {
            return usage;
        }
        UsageStatsManager manager = context.getSystemService(UsageStatsManager.class);
        long now = System.currentTimeMillis();
        long[] dayStarts = new long[7];
        // Calendar.getInstance uses the default time zone, so the day boundaries are local
        // midnights.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // dayStarts[0] is today's midnight and each later entry is one calendar day earlier, so a
        // 23- or 25-hour day from a clock change is still a single entry.
        for (int day = 0; day < dayStarts.length; day++) {
            dayStarts[day] = calendar.getTimeInMillis();
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        usage.put("days", screenDays(manager, dayStarts, now));
        // App usage covers only today, from dayStarts[0] to now.
        usage.putAll(appUsage(context, manager, dayStarts[0], now));
        return usage;
    }

    static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        // unsafeCheckOpNoThrow exists from API 29 onward; older releases use checkOpNoThrow.
        int mode = Build.VERSION.SDK_INT >= 29
                ? appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                : appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        // Any mode other than MODE_ALLOWED, including MODE_DEFAULT, counts as no access.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /** One ScreenDayStats per day that has screen or unlock events, today (dayOffset 0) first. */
    static List<Object> screenDays(UsageStatsManager manager, long[] dayStarts, long now) {
        // Events are queried from the oldest day start, six days before today's midnight, up to
        // now.
        long oldest = dayStarts[dayStarts.length - 1];
        LinkedHashMap<Integer, long[]> days = new LinkedHashMap<>();
        UsageEvents events = manager.queryEvents(oldest, now);
        UsageEvents.Event event = new UsageEvents.Event();
        // -1 means no session is open; a second interactive event while a session is open keeps
        // the earlier start.
        long screenOnSince = -1;
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            long time = event.getTimeStamp();
            switch (event.getEventType()) {
                case UsageEvents.Event.SCREEN_INTERACTIVE:
                    if (screenOnSince < 0) {
                        screenOnSince = time;
                    }
                    break;
                case UsageEvents.Event.SCREEN_NON_INTERACTIVE:
                    // An off event with no open session, such as one whose on event came before
                    // the query window, is ignored.
                    if (screenOnSince >= 0) {
                        addSession(days, dayStarts, screenOnSince, time);
                        screenOnSince = -1;
                    }
                    break;
                case UsageEvents.Event.KEYGUARD_HIDDEN: {
                    // Each keyguard-hidden event counts as one unlock for the day it falls in;
                    // slot 2 keeps the earliest time, with 0 meaning no unlock yet.
                    long[] day = day(days, dayStarts, time);
                    if (day != null) {
                        day[1]++;
                        day[2] = day[2] == 0 ? time : Math.min(day[2], time);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // A session still going on counts up to now
        if (screenOnSince >= 0) {
            addSession(days, dayStarts, screenOnSince, now);
        }
        List<Map.Entry<Integer, long[]>> entries = new ArrayList<>(days.entrySet());
        // The per-day map fills in event order, so it is sorted here before the output is built.
        entries.sort(new SortKeyComparator(4));
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, long[]> entry : entries) {
            long[] totals = entry.getValue();
            // Slots 4 to 27 are copied as the 24 hourly buckets, and the unlock count is narrowed
            // from long to int.
            ScreenDayStats stats = new ScreenDayStats(totals[0], (int) totals[1], totals[2], totals[3],
                    Arrays.copyOfRange(totals, 4, 28));
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("dayOffset", entry.getKey());
            map.put("screenOnMs", stats.screenOnMs);
            map.put("unlockCount", stats.unlockCount);
            map.put("firstUnlockMs", stats.firstUnlockMs);
            map.put("longestSessionMs", stats.longestSessionMs);
            List<Long> hours = new ArrayList<>();
            for (long ms : stats.hourMs) {
                hours.add(ms);
            }
            map.put("hourMs", hours);
            list.add(map);
        }
        return list;
    }

    /**
     * Per-day totals: [0] screen-on ms, [1] unlocks, [2] first unlock time, [3] longest session,
     * [4..27] screen-on ms per hour. Null for a time before the oldest day.
     */
    private static long[] day(Map<Integer, long[]> days, long[] dayStarts, long time) {
        int offset = dayOffset(dayStarts, time);
        if (offset < 0) {
            return null;
        }
        long[] totals = days.get(offset);
        // Days are created only on first use, so a day with no screen or unlock events never
        // appears in the output.
        if (totals == null) {
            totals = new long[28];
            days.put(offset, totals);
        }
        return totals;
    }

    /** 0 for today, 1 for yesterday and so on; -1 before the oldest day. */
    private static int dayOffset(long[] dayStarts, long time) {
        // dayStarts runs newest first, so the first start at or before the time is the day that
        // contains it; a time yesterday afternoon fails today's start and matches offset 1.
        for (int offset = 0; offset < dayStarts.length; offset++) {
            if (time >= dayStarts[offset]) {
                return offset;
            }
        }
        return -1;
    }

    /** Spreads a screen-on session over the hours it covers; its whole length counts for the day it began. */
    private static void addSession(Map<Integer, long[]> days, long[] dayStarts, long start, long end) {
        // A session that began before the oldest day is clipped to that day's start, so only its
        // part inside the window is added; the longest-session length still uses the unclipped
        // start.
        long time = Math.max(start, dayStarts[dayStarts.length - 1]);
        long[] first = day(days, dayStarts, time);
        if (first != null) {
            first[3] = Math.max(first[3], end - start);
        }
        // Each pass adds the part of the session up to the end of the current hour and then moves
        // on, so a session that crosses midnight is split between two days' totals.
        while (time < end) {
            int offset = dayOffset(dayStarts, time);
            long[] totals = day(days, dayStarts, time);
            // The hour is capped at 23, so on a 25-hour day the extra hour lands in the last
            // bucket.
            int hour = (int) Math.min(23, (time - dayStarts[offset]) / 3_600_000L);
            // The last hour runs to the next midnight, whatever the length of the day
            long hourEnd = hour < 23 ? dayStarts[offset] + (hour + 1) * 3_600_000L
                    : offset == 0 ? end : dayStarts[offset - 1];
            // hourEnd never passes the session end, and reaching the end is what stops the loop.
            hourEnd = Math.min(hourEnd, end);
            // Example: a session from 23:30 to 00:15 adds 30 minutes to yesterday's hour 23, which
            // ends at dayStarts[offset - 1], and 15 minutes to today's hour 0.
            totals[0] += hourEnd - time;
            totals[4 + hour] += hourEnd - time;
            time = hourEnd;
        }
    }

    /** Today's foreground time per app: topApps by time (ten at most), apps by name. */
    static LinkedHashMap<String, Object> appUsage(Context context, UsageStatsManager manager, long start, long now) {
        // Daily buckets can give several UsageStats for one package within the range, so they are
        // summed per package into a copy, leaving the earlier entry unchanged.
        LinkedHashMap<String, UsageStats> merged = new LinkedHashMap<>();
        for (UsageStats stats : manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, start, now)) {
            UsageStats earlier = merged.get(stats.getPackageName());
            if (earlier == null) {
                merged.put(stats.getPackageName(), stats);
            } else {
                UsageStats sum = new UsageStats(earlier);
                sum.add(stats);
                merged.put(stats.getPackageName(), sum);
            }
        }
        List<UsageStats> used = new ArrayList<>();
        for (UsageStats stats : merged.values()) {
            // Packages with no foreground time are dropped before any rows are built.
            if (stats.getTotalTimeInForeground() > 0) {
                used.add(stats);
            }
        }
        used.sort(new SortKeyComparator(6));
        // Each UsageStats becomes a map through row.invoke, and the later sort reads a String
        // label from each of those maps.
        MultiStepCallback row = new MultiStepCallback(0, context.getPackageManager());
        List<Map<String, Object>> apps = new ArrayList<>();
        for (UsageStats stats : used) {
            apps.add((Map<String, Object>) row.invoke(stats));
        }
        LinkedHashMap<String, Object> usage = new LinkedHashMap<>();
        // subList is only a view of apps, so copying it keeps the top ten in time order after apps
        // is sorted again by label.
        usage.put("topApps", new ArrayList<>(apps.subList(0, Math.min(10, apps.size()))));
        // String.compareTo is case-sensitive, so labels starting with an uppercase letter sort
        // before lowercase ones.
        apps.sort((a, b) -> ((String) a.get("label")).compareTo((String) b.get("label")));
        usage.put("apps", apps);
        return usage;
    }

    // Network

    static LinkedHashMap<String, Object> networkStats(Context context) {
        LinkedHashMap<String, Object> network = new LinkedHashMap<>();
        // The network type is read here and again inside getNetworkInfo, so the two reads can
        // differ if the default network changes between the calls.
        network.put("networkType", readNetworkType(context));
        network.putAll(getNetworkInfo(context));
        return network;
    }

    /** wifi, cellular, ethernet, vpn or bluetooth from the default network; none without one. */
    public static String readNetworkType(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        // getActiveNetwork gives the default network; null means there is no connection.
        Network network = manager.getActiveNetwork();
        if (network == null) {
            return "none";
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
        if (capabilities == null) {
            return "unknown";
        }
        // Order matters: a network with several transports gets the first match, so one reporting
        // both VPN and Wi-Fi is reported as vpn.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return "vpn";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "cellular";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            return "bluetooth";
        }
        return "unknown";
    }

    /**
     * Signal of the Wi-Fi or cellular default network: signalLevel is the platform's 0-4 level,
     * signalBars 0-4 from the dBm value. Other networks have signalType "none".
     */
    public static Map<String, Object> getNetworkInfo(Context context) {
        LinkedHashMap<String, Object> info = new LinkedHashMap<>();
        // A vpn, ethernet, bluetooth, none or unknown type skips both branches and keeps
        // signalType none with the defaults below.
        String type = readNetworkType(context);
        String signalType = "none";
        // The defaults stand for unknown values: level 0, dBm 0 and ASU -1; signalBars turns a dBm
        // of 0 into no bars.
        int level = 0;
        int dbm = 0;
        int asu = -1;
        try {
            if (type.equals("wifi")) {
                WifiManager wifiManager = context.getApplicationContext().getSystemService(WifiManager.class);
                WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
                signalType = "wifi";
                // -127 marks no reading
                int rssi = wifiInfo == null ? -127 : wifiInfo.getRssi();
                // Only a negative reading above -127 is used; any other value leaves dBm and level
                // at 0.
                if (rssi > -127 && rssi < 0) {
                    dbm = rssi;
                    // calculateSignalLevel with 5 levels returns a value from 0 to 4.
                    level = WifiManager.calculateSignalLevel(rssi, 5);
                }
            } else if (type.equals("cellular")) {
                TelephonyManager telephonyManager = context.getSystemService(TelephonyManager.class);
                // The signal strength needs API 28 and its cells API 29; below, the values stay unknown
                SignalStrength strength = telephonyManager == null || Build.VERSION.SDK_INT < 28 ? null
                        : telephonyManager.getSignalStrength();
                signalType = "cellular";
                if (strength != null) {
                    level = strength.getLevel();
                    // Only the first cell strength is read; an empty list keeps dBm at 0 and ASU
                    // at -1.
                    List<CellSignalStrength> cells = Build.VERSION.SDK_INT >= 29 ? strength.getCellSignalStrengths()
                            : new ArrayList<>();
                    if (!cells.isEmpty()) {
                        int cellDbm = cells.get(0).getDbm();
                        // Integer.MAX_VALUE is the platform's unavailable value, and it becomes 0
                        // here.
                        dbm = cellDbm == Integer.MAX_VALUE ? 0 : cellDbm;
                        int cellAsu = cells.get(0).getAsuLevel();
                        // Both 99 and Integer.MAX_VALUE are mapped to -1.
                        asu = cellAsu == 99 || cellAsu == Integer.MAX_VALUE ? -1 : cellAsu;
                    }
                }
            }
        } catch (SecurityException e) {
            // The signal needs a permission the app was not given: the values stay unknown
        }
        info.put("signalType", signalType);
        info.put("signalLevel", level);
        info.put("signalDbm", dbm);
        info.put("signalAsu", asu);
        // signalBars works from dBm alone, so signalLevel and signalBars can disagree for the same
        // reading.
        info.put("signalBars", signalBars(signalType, dbm));
        return info;
    }

    static int signalBars(String signalType, int dbm) {
        // A dBm of zero or more, which includes the unknown default 0, gives no bars.
        if (dbm >= 0) {
            return 0;
        }
        // Thresholds are checked strongest first: Wi-Fi at -60 dBm fails -55 and passes -67, so i
        // is 1 and the result is 3 bars; cellular below -115 gives 0.
        int[] limits = signalType.equals("wifi") ? new int[] {-55, -67, -78, -89} : new int[] {-85, -95, -105, -115};
        for (int i = 0; i < limits.length; i++) {
            if (dbm >= limits[i]) {
                return 4 - i;
            }
        }
        return 0;
    }

    // Latency

    /**
     * Average TCP connect time over three tries to the latency host; fails when no try connects.
     * networkQuality follows the widget's latency bands.
     */
    public static Map<String, Object> measureLatency(Context context) throws IOException {
        String host = System.getProperty(LATENCY_HOST_PROPERTY, DEFAULT_LATENCY_HOST);
        // Integer.getInteger falls back to DEFAULT_LATENCY_PORT when the property is missing or is
        // not a valid integer.
        int port = Integer.getInteger(LATENCY_PORT_PROPERTY, DEFAULT_LATENCY_PORT);
        long totalNanos = 0;
        int connected = 0;
        IOException failure = null;
        // All three attempts run even after a failure, and only the ones that connect count toward
        // the average.
        for (int attempt = 0; attempt < 3; attempt++) {
            long start = System.nanoTime();
            // try-with-resources closes each socket right after it connects, so the timing covers
            // opening the connection and not any data transfer.
            try (Socket socket = new Socket()) {
                // The address is built after start is taken, and InetSocketAddress resolves a host
                // name when it is created, so any lookup time is counted too; each connect waits
                // at most 1500 ms.
                socket.connect(new InetSocketAddress(host, port), 1500);
                totalNanos += System.nanoTime() - start;
                connected++;
            } catch (IOException e) {
                // Only the last failure is kept, and its message is used if all three attempts
                // fail.
                failure = e;
            }
        }
        if (connected == 0) {
            throw new IOException("Latency host " + host + ":" + port + " unreachable: " + failure.getMessage(), failure);
        }
        // Example: tries of 30 ms and 50 ms with one failure average to 40 ms, which rates
        // Excellent.
        int latencyMs = (int) Math.round(totalNanos / 1_000_000.0 / connected);
        LinkedHashMap<String, Object> latency = new LinkedHashMap<>();
        latency.put("latencyMs", latencyMs);
        // Bands: under 41 ms is Excellent, 41 to 80 is Good, 81 to 140 is Fair, and 141 or more is
        // Poor.
        latency.put("networkQuality", latencyMs < 41 ? "Excellent" : latencyMs < 81 ? "Good"
                : latencyMs < 141 ? "Fair" : "Poor");
        return latency;
    }
}
