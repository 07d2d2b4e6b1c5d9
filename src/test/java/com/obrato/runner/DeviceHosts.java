package com.obrato.runner;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Size;

import adbd.Adbd;
import app.device.ShellRegistry;

import com.google.common.collect.Table;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

import rikka.shizuku.ShizukuProvider;
import shizukuserver.ShizukuServer;

/**
 * The device side of the privileged paths, for tests and the runner: the Shizuku app and its
 * server (stubs/shizukuserver), the wireless-debugging adbd (stubs/adbd) and the network's service
 * discovery that advertises it to the NsdManager listener the app registers. It also makes the
 * device one: the pm, settings and cmd appops stand-ins (stubs/bin) tell it each change on the port
 * in $DEVICE_STATE/android.port and wait, and it shows the change in what Android gives the app
 * (Robolectric's PackageManager, settings provider, permissions and app-ops).
 */
public final class DeviceHosts {
    public static final File STATE = new File(System.getenv("DEVICE_STATE"));
    /** The system screens the app opens, as installed system apps: package, activity, intent filter. */
    private static final String[][] SYSTEM_SCREENS = {
        {"com.android.settings", ".Settings$UsageAccessSettingsActivity", Settings.ACTION_USAGE_ACCESS_SETTINGS, null, null},
        {"com.android.settings", ".Settings$ManageExternalSourcesActivity", Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, "package", null},
        {"com.android.settings", ".Settings$AppManageExternalStorageActivity", Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, "package", null},
        {"com.android.settings", ".Settings$ManageExternalStorageActivity", Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, null, null},
        {"com.android.documentsui", ".picker.PickActivity", Intent.ACTION_OPEN_DOCUMENT, null, "*/*"},
        {"com.android.dialer", ".DialtactsActivity", Intent.ACTION_DIAL, "tel", null},
    };
    private static final List<String> ENABLED_STATES = List.of("enabled", "disabled", "disabled-user");
    /** appops' mode names, in the order of AppOpsManager's MODE_ values. */
    private static final List<String> APPOPS_MODES = List.of("allow", "ignore", "deny", "default", "foreground");
    private static volatile Context android;
    private static ServerSocket androidPort;
    /** Every package pm knows, installed for the user or kept (uninstalled with --user, for install-existing). */
    private static final Map<String, PackageInfo> packages = new ConcurrentHashMap<>();

    /** Deletes a stand-in state folder (or file) and everything in it. */
    public static void wipe(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                wipe(child);
            }
        }
        file.delete();
    }

    public static final String ADB_SERVICE = "_adb-tls-connect._tcp";
    private static Adbd adbd;
    private static Thread advertiser;

    private DeviceHosts() {}

    /**
     * A fresh device, for the shared start (Dart.start): rooted, no packages in pm's state but the
     * system screens the app opens, activity checks on (starting one that isn't there fails), and
     * Android listening to the stand-ins.
     */
    static void boot(Application application) {
        android = application;
        try {
            if (androidPort == null) {
                androidPort = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
                Thread thread = new Thread(DeviceHosts::serve, "android");
                thread.setDaemon(true);
                thread.start();
            }
            STATE.mkdirs();
            Files.writeString(new File(STATE, "android.port").toPath(), String.valueOf(androidPort.getLocalPort()));
            wipe(new File(STATE, "pm"));
            packages.clear();
            root("granted");
            // As on a phone, the app has no usage access until the user or appops allows it
            shadowOf(application.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    application.getApplicationInfo().uid, application.getPackageName(), AppOpsManager.MODE_DEFAULT);
            shadowOf(application).checkActivities(true);
            for (String[] screen : SYSTEM_SCREENS) {
                ComponentName component = new ComponentName(screen[0], screen[0] + screen[1]);
                if (!packages.containsKey(screen[0])) {
                    // Installed with the system, before the app starts: no broadcasts
                    PackageInfo info = new PackageInfo();
                    info.packageName = screen[0];
                    info.applicationInfo = new ApplicationInfo();
                    info.applicationInfo.packageName = screen[0];
                    info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
                    writeRecord(info);
                    packages.put(screen[0], info);
                    shadowOf(application.getPackageManager()).installPackage(info);
                }
                IntentFilter filter = new IntentFilter(screen[2]);
                filter.addCategory(Intent.CATEGORY_DEFAULT);
                if (screen[3] != null) {
                    filter.addDataScheme(screen[3]);
                }
                if (screen[4] != null) {
                    filter.addCategory(Intent.CATEGORY_OPENABLE);
                    filter.addDataType(screen[4]);
                }
                shadowOf(application.getPackageManager()).addActivityIfNotPresent(component);
                shadowOf(application.getPackageManager()).addIntentFilterForActivity(component, filter);
            }
        } catch (IOException | IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
    }

    /** granted | denied | absent: the su stand-in (stubs/xbin/su) is on the device's PATH, and refuses when denied. */
    public static void root(String mode) throws IOException {
        File root = new File(STATE, "root");
        wipe(root);
        if (!mode.equals("absent")) {
            new File(root, "bin").mkdirs();
            Files.createSymbolicLink(new File(root, "bin/su").toPath(), new File("stubs/xbin/su").getAbsoluteFile().toPath());
        }
        if (mode.equals("denied")) {
            new File(root, "denied").createNewFile();
        }
    }

    /** Installs a package as pm records it and Android shows it, with the broadcasts Android sends. */
    public static void install(PackageInfo info) throws IOException {
        writeRecord(info);
        sync(info.packageName, info);
    }

    private static void writeRecord(PackageInfo info) throws IOException {
        File record = new File(STATE, "pm/packages/" + info.packageName);
        record.getParentFile().mkdirs();
        Files.writeString(record.toPath(), "version=" + info.getLongVersionCode() + "\ninstalled=true\nenabled="
                + (info.applicationInfo.enabled ? "enabled" : "disabled") + "\n");
    }

    /** Removes a package from pm's records and from what Android shows. */
    public static void remove(String packageName) {
        new File(STATE, "pm/packages/" + packageName).delete();
        sync(packageName, null);
    }

    /** Answers the stand-ins, one request a connection: a count, then NUL-ended words; the reply is a status line, then output. */
    private static void serve() {
        while (true) {
            try (Socket socket = androidPort.accept()) {
                InputStream in = new BufferedInputStream(socket.getInputStream());
                List<String> words = new ArrayList<>();
                for (int count = Integer.parseInt(word(in)); words.size() < count; ) {
                    words.add(word(in));
                }
                StringBuilder out = new StringBuilder();
                int status;
                try {
                    status = words.get(0).equals("pm") ? pm(words.get(1), words.get(2), words.get(words.size() - 1), out)
                            : words.get(0).equals("appops") ? appops(words.get(2), words.get(3), words.get(4))
                            : settings(words.get(1), words.get(2), words.size() > 3 ? words.get(3) : "", words.size() > 4 ? words.get(4) : null, out);
                } catch (RuntimeException e) {
                    out.append(e).append('\n');
                    status = 1;
                }
                socket.getOutputStream().write((status + "\n" + out).getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // the stand-in went away; it gets no answer
            }
        }
    }

    private static String word(InputStream in) throws IOException {
        ByteArrayOutputStream word = new ByteArrayOutputStream();
        for (int b = in.read(); b != 0; b = in.read()) {
            if (b < 0) {
                throw new EOFException();
            }
            word.write(b);
        }
        return word.toString(StandardCharsets.UTF_8);
    }

    /** pm install|sync PKG: shows pm's record; grant|revoke PKG PERMISSION: for a permission the package asks for. */
    private static int pm(String verb, String packageName, String permission, StringBuilder out) {
        PackageManager packageManager = android.getPackageManager();
        if (verb.equals("install")) {
            sync(packageName, packageManager.getPackageArchiveInfo(record(packageName).get("path"), 0));
        } else if (verb.equals("sync")) {
            sync(packageName, null);
        } else {
            try {
                String[] requested = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
                if (requested == null || !Arrays.asList(requested).contains(permission)) {
                    throw new SecurityException("Package " + packageName + " has not requested permission " + permission);
                }
            } catch (PackageManager.NameNotFoundException | SecurityException e) {
                out.append("Exception occurred while executing '").append(verb).append("':\n")
                        .append(e instanceof SecurityException ? e : new IllegalArgumentException("Unknown package: " + packageName)).append('\n');
                return 255;
            }
            if (packageName.equals(android.getPackageName())) {
                if (verb.equals("grant")) {
                    shadowOf((Application) android).grantPermissions(permission);
                } else {
                    shadowOf((Application) android).denyPermissions(permission);
                }
            }
        }
        return 0;
    }

    /** appops set PKG|UID OP MODE: the mode Android gives the package, or each package of the uid. */
    private static int appops(String target, String op, String mode) {
        PackageManager packageManager = android.getPackageManager();
        try {
            boolean byUid = target.matches("\\d+");
            int uid = byUid ? Integer.parseInt(target) : packageManager.getApplicationInfo(target, 0).uid;
            String[] owners = byUid ? packageManager.getPackagesForUid(uid) : new String[] {target};
            for (String owner : owners == null ? new String[0] : owners) {
                shadowOf(android.getSystemService(AppOpsManager.class)).setMode("android:" + op.toLowerCase(Locale.ROOT), uid,
                        owner, APPOPS_MODES.indexOf(mode));
            }
        } catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
            // A package Android doesn't have, or an op it doesn't know (a vendor's): the stand-in's state alone
        }
        return 0;
    }

    /** pm's record of a package (key=value lines, the last of a key wins), or null. */
    private static Map<String, String> record(String packageName) {
        try {
            Map<String, String> record = new HashMap<>();
            for (String line : Files.readAllLines(new File(STATE, "pm/packages/" + packageName).toPath())) {
                record.put(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
            }
            return record;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Makes the PackageManager show what pm's record says (a fresh PackageInfo is a new install or
     * an update), with the broadcasts Android sends: removed, added, replaced, changed.
     */
    private static synchronized void sync(String packageName, PackageInfo fresh) {
        Context context = android;
        PackageManager packageManager = context.getPackageManager();
        Map<String, String> record = record(packageName);
        PackageInfo current;
        try {
            current = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            current = null;
        }
        if (fresh != null) {
            packages.put(packageName, fresh);
        } else if (record == null) {
            packages.remove(packageName);
        } else if (current != null) {
            packages.putIfAbsent(packageName, current);
        }
        boolean installed = record != null && "true".equals(record.get("installed"));
        Uri data = Uri.parse("package:" + packageName);
        if (current != null && (!installed || fresh != null)) {
            if (!installed) {
                shadowOf(packageManager).removePackage(packageName);
            }
            context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, data).putExtra(Intent.EXTRA_REPLACING, installed));
        }
        if (!installed) {
            return;
        }
        if (current == null || fresh != null) {
            PackageInfo info = packages.get(packageName);
            if (info == null) {
                info = new PackageInfo();
                info.packageName = packageName;
                info.setLongVersionCode(Long.parseLong(record.getOrDefault("version", "0")));
                info.applicationInfo = new ApplicationInfo();
                info.applicationInfo.packageName = packageName;
                packages.put(packageName, info);
            }
            shadowOf(packageManager).installPackage(info);
            context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, data).putExtra(Intent.EXTRA_REPLACING, current != null));
            if (current != null) {
                context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, data));
            }
        }
        int wanted = ENABLED_STATES.indexOf(record.get("enabled")) + 1;
        int setting = packageManager.getApplicationEnabledSetting(packageName);
        if (setting == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
            setting = packages.get(packageName).applicationInfo.enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        }
        if (wanted > 0 && wanted != setting) {
            packageManager.setApplicationEnabledSetting(packageName, wanted, 0);
            context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, data)
                    .putExtra(Intent.EXTRA_CHANGED_COMPONENT_NAME_LIST, new String[] {packageName}));
        }
    }

    /** settings get|put|delete|list NAMESPACE [KEY [VALUE]] on Android's settings provider. */
    private static int settings(String verb, String namespace, String key, String value, StringBuilder out) {
        switch (verb) {
            case "get":
                out.append(setting(namespace, key, null, false)).append('\n');
                break;
            case "put":
                setting(namespace, key, value, true);
                break;
            case "delete":
                out.append(setting(namespace, key, null, false) == null ? "Deleted 0 rows\n" : "Deleted 1 rows\n");
                setting(namespace, key, null, true);
                break;
            default:
                Set<String> keys = new TreeSet<>();
                if (namespace.equals("secure")) {
                    keys.addAll(ReflectionHelpers.<Map<String, ?>>getStaticField(ShadowSettings.ShadowSecure.class, "dataMap").keySet());
                } else if (namespace.equals("global")) {
                    keys.addAll(ReflectionHelpers.<Map<String, ?>>getStaticField(ShadowSettings.ShadowGlobal.class, "settings").keySet());
                } else {
                    keys.addAll(ReflectionHelpers.<Map<String, ?>>getStaticField(ShadowSettings.ShadowSystem.class, "DEFAULTS").keySet());
                    keys.addAll(ReflectionHelpers.<Table<?, String, ?>>getStaticField(ShadowSettings.ShadowSystem.class, "settingsByUser").columnKeySet());
                }
                for (String each : keys) {
                    String found = setting(namespace, each, null, false);
                    if (found != null) {
                        out.append(each).append('=').append(found).append('\n');
                    }
                }
        }
        return 0;
    }

    /** Reads a setting, or writes it (null deletes it). */
    private static String setting(String namespace, String key, String value, boolean write) {
        ContentResolver resolver = android.getContentResolver();
        switch (namespace) {
            case "secure":
                return write ? String.valueOf(Settings.Secure.putString(resolver, key, value)) : Settings.Secure.getString(resolver, key);
            case "system":
                return write ? String.valueOf(Settings.System.putString(resolver, key, value)) : Settings.System.getString(resolver, key);
            default:
                return write ? String.valueOf(Settings.Global.putString(resolver, key, value)) : Settings.Global.getString(resolver, key);
        }
    }

    /** The signal of a wifi or cellular network: the Wi-Fi connection's RSSI, or the LTE cell's RSRP. */
    public static void signal(Context context, String kind, int dbm) {
        if (kind.equals("wifi")) {
            WifiInfo wifi = ShadowWifiInfo.newInstance();
            shadowOf(wifi).setRssi(dbm);
            shadowOf(context.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
            // Robolectric's calculateSignalLevel scales a set share: the platform's is -100 to -55 dBm
            ShadowWifiManager.setSignalLevelInPercent(Math.max(0, Math.min(1, (dbm + 100) / 45f)));
        } else if (kind.equals("cellular")) {
            int none = Integer.MAX_VALUE;
            shadowOf(context.getSystemService(TelephonyManager.class)).setSignalStrength(new SignalStrength(new CellSignalStrengthCdma(),
                    new CellSignalStrengthGsm(), new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(),
                    new CellSignalStrengthLte(none, dbm, none, none, none, none), new CellSignalStrengthNr()));
        }
    }

    /** Adds a camera facing CameraCharacteristics' LENS_FACING value, with its pixel array and focal length. */
    public static void camera(Context context, String id, int facing, int width, int height, float focalMm) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE, new Size(width, height));
        shadowOf(characteristics).set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, new float[] {focalMm});
        shadowOf(context.getSystemService(CameraManager.class)).addCamera(id, characteristics);
    }

    /** The package was in the foreground this many minutes more today: a daily usage record ending now. */
    public static void usage(Context context, String packageName, long minutes) {
        long now = System.currentTimeMillis();
        long foreground = minutes * 60_000;
        shadowOf(context.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packageName)
                        .setFirstTimeStamp(now - foreground).setLastTimeStamp(now).setTotalTimeInForeground(foreground).build());
    }

    /** Starts MainActivity on a rooted device with no packages in pm's state, no Shizuku and no adbd. */
    public static Dart startRootedDevice() throws Exception {
        stop();
        Dart dart = Dart.start();
        shizuku(dart.activity, "off");
        return dart;
    }

    /** Stops the Shizuku server and the adbd stand-ins. */
    public static void stopAll(Context context) throws Exception {
        shizuku(context, "off");
        stop();
    }

    /** granted | denied: the Shizuku app is installed and its server runs; off: the server is not running. */
    public static void shizuku(Context context, String mode) {
        if (mode.equals("off")) {
            ShizukuServer.stop();
            return;
        }
        PackageInfo info = new PackageInfo();
        info.packageName = "moe.shizuku.privileged.api";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
        String authority = context.getPackageName() + ".shizuku";
        try (ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(authority)) {
            if (client == null) {
                Robolectric.setupContentProvider(ShizukuProvider.class, authority);
            }
        }
        ShizukuServer.start(context, mode.equals("granted"));
    }

    /** Starts the device's adbd on 127.0.0.1 and advertises it as the wireless-debugging service. */
    public static int adbd(Context context) throws Exception {
        stop();
        adbd = new Adbd().start();
        advertise(context, adbd.port());
        return adbd.port();
    }

    /** Stops the adbd, its advertisement, and forgets the app's wireless-ADB session. */
    public static void stop() throws Exception {
        if (advertiser != null) {
            advertiser.interrupt();
            advertiser = null;
        }
        if (adbd != null) {
            adbd.close();
            adbd = null;
        }
        ShellRegistry registry = ShellRegistry.instance;
        if (registry != null && registry.session != null) {
            registry.session.close();
        }
        ShellRegistry.instance = null;
    }

    private static <T> List<T> listOrEmpty(List<T> list) {
        return list == null ? List.of() : list;
    }

    /** Answers each discovery of the service type, then each resolution, as the network's mDNS does. */
    private static void advertise(Context context, int port) {
        NsdManager nsd = context.getSystemService(NsdManager.class);
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName("adb-standin-" + port);
        found.setServiceType(ADB_SERVICE);
        advertiser = new Thread(() -> {
            Set<Object> answered = new HashSet<>();
            try {
                while (true) {
                    for (NsdManager.DiscoveryListener listener : listOrEmpty(shadowOf(nsd).getDiscoveryListeners(ADB_SERVICE))) {
                        if (answered.add(listener)) {
                            listener.onServiceFound(found);
                        }
                    }
                    for (NsdManager.ResolveListener listener : listOrEmpty(shadowOf(nsd).getResolveListeners(found))) {
                        if (answered.add(listener)) {
                            NsdServiceInfo resolved = new NsdServiceInfo();
                            resolved.setServiceName(found.getServiceName());
                            resolved.setServiceType(ADB_SERVICE);
                            resolved.setHost(InetAddress.getLoopbackAddress());
                            resolved.setPort(port);
                            listener.onServiceResolved(resolved);
                        }
                    }
                    Thread.sleep(20);
                }
            } catch (InterruptedException e) {
                // advertisement withdrawn
            }
        }, "mdns");
        advertiser.setDaemon(true);
        advertiser.start();
    }
}
