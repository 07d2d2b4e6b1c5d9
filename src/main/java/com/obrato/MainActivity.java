/*
 * Hosts the Flutter UI and bridges it to Android: configureFlutterEngine registers method and
 * event channels, and handleDeviceCall and handleAppLauncherCall dispatch incoming method calls by
 * name. Quick queries reply at once on the calling thread. Slow ones start a new thread, and the
 * static workers below gather data there and post the outcome back with runOnUiThread, each
 * followed by static methods that send the success or error reply. The only state shared across
 * calls is pendingPickResult, which holds an open document picker's reply until onActivityResult
 * answers it. onCreate sets up edge-to-edge drawing, and onCreate and onResume keep home-screen
 * widgets in sync when any exist.
 */
package com.obrato;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.d_2;
import androidx.room.f0_2;

import com.google.android.gms.internal.ads.bn1;
import com.google.android.gms.internal.ads.cl0;

import edgetoedge.DarkModeDetector;
import edgetoedge.EdgeToEdgeApi26;
import edgetoedge.EdgeToEdgeApi28;
import edgetoedge.EdgeToEdgeApi29;
import edgetoedge.EdgeToEdgeApi30;
import edgetoedge.EdgeToEdgeBase;
import edgetoedge.ScrimColors;
import edgetoedge.SystemBarStyle;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;
import systembars.StreamUtils;

import kotlin.sequences.Sequence;

import reflection.MethodReference;

import app.device.ActivityExplorerHandler;
import app.device.ActivityTask;
import app.device.ApkInstaller;
import app.device.AppIconHandler;
import app.device.BatteryStatsStreamHandler;
import app.device.BatteryStreamHandler;
import app.device.BugreportAnalyzer;
import app.device.BugreportStreamHandler;
import helpers.DebloatHandler;
import app.device.DeviceInfo;
import app.device.DeviceStats;
import app.device.ProcessLauncher;
import app.device.DiagnosticsHandler;
import app.device.DispatchRunnable;
import app.device.ErrorResultRunnable;
import app.device.FileTask;
import app.device.HiddenSettingsLauncher;
import app.device.IntegrityChannelHandler;
import app.device.MapResultRunnable;
import app.device.MethodCallRouter;
import app.device.PinShortcutChannel;
import app.device.ResultReplyTask;
import app.device.ResultRunnable;
import app.device.SecureSettingsChannel;
import app.device.ShizukuStatus;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import results.ResultMap;

import logging.LogUtils;

import app.widget.WidgetUpdater;

import app.update.AdUtils;

public final class MainActivity extends FlutterFragmentActivity {

    public EventChannel.EventSink bugreportProgressEvents;

    /**
     * Reply of the document picker now open, or null when none is. pickBugreportFile sets it and
     * refuses a second pick while it is set, and onActivityResult clears it before answering, so a
     * picker's reply is sent at most once.
     */
    private MethodChannel.Result pendingPickResult;

    /**
     * Method channel name registered in configureFlutterEngine; the bugreport progress event
     * channel name below extends it with a suffix.
     */
    private final String deviceInfoChannel = "device_info_channel";

    private final String bugreportProgressChannel = "device_info_channel/bugreport_progress";

    private final String appLauncherChannel = "com.obrato/app_launcher";
    /**
     * Ties onActivityResult back to pickBugreportFile; results with any other request code are
     * only passed to super there.
     */
    private final int pickBugreportRequestCode = 19001;

    /** Handles calls on the device info channel. */
    public static void handleDeviceCall(MainActivity mainActivity, MethodCall methodCall, MethodChannel.Result result) {
        // Used when a list argument is absent, so iteration sees no items instead of null.
        Iterable emptyList = CollectionsKt.emptyList();
        DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
        String method = methodCall.method;
        // A null method name gets notImplemented here because a switch on a null String would
        // throw.
        if (method == null) {
            result.notImplemented();
            return;
        }
        // Each case either replies at once on this thread or starts a new thread and hands it the
        // result; in the second case nothing is replied here and the started task owns the one
        // reply.
        switch (method) {
            case "canInstallPackages":
                result.success(ApkInstaller.canRequestPackageInstalls2(mainActivity));
                break;
            case "deleteCachedApk": {
                String path = (String) methodCall.argument("path");
                if (path == null) {
                    path = "";
                }
                // A missing path reaches the task as the empty string rather than null.
                new Thread(new DispatchRunnable(path, mainActivity, result, 4)).start();
                break;
            }
            case "findLatestBugreport":
                new Thread(new ActivityTask(mainActivity, result, 3)).start();
                break;
            case "generateBugreportWithRoot":
                new Thread(new ActivityTask(mainActivity, result, 2)).start();
                break;
            case "getBatteryCycleCount": {
                Integer cycleCount;
                // The cycle-count extra exists only from API 34, so older releases reply null
                // without reading the battery broadcast.
                if (Build.VERSION.SDK_INT < 34) {
                    cycleCount = null;
                } else {
                    // Registering a null receiver only returns the last sticky battery broadcast,
                    // or null, without listening for later ones.
                    Intent batteryIntent = mainActivity.registerReceiver(null,
                            new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                    if (batteryIntent != null) {
                        int extra = batteryIntent.getIntExtra("android.os.extra.CYCLE_COUNT", -1);
                        // The -1 default marks a missing extra; any negative value is replied as
                        // null, so only 0 and above count as real cycle counts.
                        cycleCount = extra >= 0 ? extra : null;
                    } else {
                        cycleCount = null;
                    }
                }
                result.success(cycleCount);
                break;
            }
            case "getBootloaderStatus":
                result.success(deviceInfo.getBootLockState());
                break;
            case "getBugreportDialCode": {
                // openBugreportDialer dials this same fixed code, so the two cases must stay in
                // step.
                result.success("*#*#284#*#");
                break;
            }
            case "getDeviceExtras":
                new Thread(new ActivityTask(mainActivity, result, 0)).start();
                break;
            case "getDeviceStats":
                new Thread(new ActivityTask(mainActivity, result, 4)).start();
                break;
            case "getDeviceStatsSection": {
                String section = (String) methodCall.argument("section");
                if (section == null) {
                    section = "";
                }
                new Thread(new DispatchRunnable(mainActivity, section, result, 0)).start();
                break;
            }
            case "getDeviceVariant":
                // Read through DeviceInfo, unlike getHwLevel below, which uses this activity's own
                // reflection reader.
                result.success(DeviceInfo.getSystemProperty(deviceInfo, "ro.boot.hwc"));
                break;
            case "getFingerprintVariant":
                result.success(deviceInfo.getBuildId());
                break;
            case "getHardwareLevel":
                result.success(deviceInfo.getHardwareLevel());
                break;
            case "getHwLevel":
                result.success(mainActivity.getSystemProperty("ro.boot.hwlevel"));
                break;
            case "getInstalledPackages": {
                // Keeps only installed names, in request order; repeated names stay repeated, and
                // a non-string element makes the cast throw.
                Iterable requested = (List) methodCall.argument("packageNames");
                Iterable iterable2 = requested == null ? emptyList : requested;
                ArrayList arrayList2 = new ArrayList<>();
                for (Object obj15 : iterable2) {
                    if (DeviceStats.isPackageInstalled(mainActivity, (String) obj15)) {
                        arrayList2.add(obj15);
                    }
                }
                // An absent or empty request replies with an empty list.
                result.success(arrayList2);
                break;
            }
            case "getMarketName": {
                // Candidates in priority order; the reply is the first one that is non-empty after
                // trimming.
                String[] marketProperties = {"ro.product.odm.marketname", "ro.product.marketname",
                        "ro.product.vendor.marketname"};
                // The sequence is lazy, so properties after the first non-empty one are never
                // read.
                Sequence propertySequence = ArraysKt.asSequence(marketProperties);
                // Bound reference to this activity's getSystemProperty, used as the mapping
                // function for the sequence.
                MethodReference propertyReader = new MethodReference(1, mainActivity, MainActivity.class,
                        "getSystemProperty", "getSystemProperty(Ljava/lang/String;)Ljava/lang/String;", 0, 0, 1);
                Iterator it2 = SequencesKt.map(propertySequence, propertyReader).iterator();
                String str7;
                // First non-empty market name wins
                do {
                    if (!it2.hasNext()) {
                        str7 = null;
                        break;
                    }
                    str7 = trimProperty((String) it2.next());
                } while (str7.length() <= 0);
                // Example: an empty odm name and a product name "Foo" end the loop at the second
                // candidate with "Foo"; if all three are empty the loop ends with null and the
                // reply is the empty string.
                result.success(str7 != null ? str7 : "");
                break;
            }
            case "getPackageVersions": {
                List packages = (List) methodCall.argument("packages");
                Iterable iterable3 = packages == null ? emptyList : packages;
                // The package list, or an empty list when the argument is absent, goes to a task
                // on a new thread that sends the reply.
                new Thread(new d_2(6, mainActivity, iterable3, result)).start();
                break;
            }
            case "getResistanceCompatibility": {
                String systemProperty = DeviceInfo.getSystemProperty(deviceInfo, "persist.radio.skhwc_matchres");
                // An empty property replies null, the value MATCH replies "compatible", and any
                // other value is passed through as read.
                result.success(systemProperty.length() == 0 ? null
                        : systemProperty.equals("MATCH") ? "compatible" : systemProperty);
                break;
            }
            case "getRomStatus":
                result.success(deviceInfo.getRomType());
                break;
            case "getSystemProperties": {
                // Fifteen fixed keys, each mapped to a trimmed property value; getSystemProperty
                // gives the empty string for unset or unreadable properties, so every key is
                // always present.
                Pair[] pairArr = new Pair[15];
                pairArr[0] = new Pair("board_platform", mainActivity.getSystemProperty("ro.board.platform"));
                pairArr[1] = new Pair("build_product", mainActivity.getSystemProperty("ro.build.product"));
                pairArr[2] = new Pair("bootloader_state", mainActivity.getSystemProperty("ro.boot.vbmeta.device_state"));
                pairArr[3] = new Pair("verify_mode", mainActivity.getSystemProperty("ro.boot.veritymode"));
                pairArr[4] = new Pair("miui_version", mainActivity.getSystemProperty("ro.miui.ui.version.name"));
                pairArr[5] = new Pair("miui_region", mainActivity.getSystemProperty("ro.miui.region"));
                pairArr[6] = new Pair("miui_client_id", mainActivity.getSystemProperty("ro.miui.customized_clientid"));
                pairArr[7] = new Pair("hyperos_version_name", mainActivity.getSystemProperty("ro.mi.os.version.name"));
                pairArr[8] = new Pair("hyperos_version_code", mainActivity.getSystemProperty("ro.mi.os.version.code"));
                pairArr[9] = new Pair("hyperos_version_incremental", mainActivity.getSystemProperty("ro.mi.os.version.incremental"));
                pairArr[10] = new Pair("ab_update", mainActivity.getSystemProperty("ro.build.ab_update"));
                pairArr[11] = new Pair("hardware_type", mainActivity.getSystemProperty("ro.hardware"));
                pairArr[12] = new Pair("version_code", mainActivity.getSystemProperty("ro.miui.ui.version.code"));
                pairArr[13] = new Pair("incremental", mainActivity.getSystemProperty("ro.build.version.incremental"));
                pairArr[14] = new Pair("build_host", mainActivity.getSystemProperty("ro.build.host"));
                result.success(MapsKt.mapOf(pairArr));
                break;
            }
            case "getXiaomiDeviceInfo": {
                // LinkedHashMap keeps the rows in the order they are put below.
                Map linkedHashMap2 = new LinkedHashMap<>();
                Iterable modelProperties = CollectionsKt.listOf(new String[]{"ro.product.model", "ro.build.product",
                        "ro.product.mod_device", "ro.product.marketname", "ro.product.codename"});
                ArrayList arrayList3 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(modelProperties, 10));
                Iterator it4 = modelProperties.iterator();
                while (it4.hasNext()) {
                    String str9 = (String) it4.next();
                    String value;
                    // Each property is read by reflection; any failure gives the empty string for
                    // that slot, so the list always holds five entries.
                    try {
                        Object invoke = Class.forName("android.os.SystemProperties")
                                .getMethod("get", String.class, String.class).invoke(null, str9, "");
                        value = StringsKt.trim((String) invoke).toString();
                    } catch (Exception unused) {
                        value = "";
                    }
                    arrayList3.add(value);
                }
                ArrayList arrayList4 = new ArrayList<>();
                int size = arrayList3.size();
                int index = 0;
                // Drops empty values; the LinkedHashSet below then removes repeats while keeping
                // first-seen order.
                while (index < size) {
                    Object entry = arrayList3.get(index);
                    index++;
                    if (((String) entry).length() > 0) {
                        arrayList4.add(entry);
                    }
                }
                // Example: model "A", build product "b", empty mod_device, market name "A" and
                // codename "b" join to "A / b"; the -1 limit means the list is never cut short.
                String model = CollectionsKt.joinToString(
                        CollectionsKt.toList(new LinkedHashSet<>(arrayList4)), " / ", "", "", -1, "...", null);
                // The Model row is left out entirely when all five values are empty.
                if (model.length() > 0) {
                    linkedHashMap2.put("Model", model);
                }
                String systemProperty2 = DeviceInfo.getSystemProperty(deviceInfo, "ro.boot.hwc");
                String cycleText = "unavailable";
                // The variant and battery cycle rows are always present, using "unavailable" when
                // no value is known, while the resistance, hardware version and software version
                // rows are added only when their property is set.
                linkedHashMap2.put("Cihaz varyantı", systemProperty2.length() == 0 ? "unavailable" : systemProperty2);
                linkedHashMap2.put("Donanım seviyesi", deviceInfo.getHardwareLevel());
                String systemProperty3 = DeviceInfo.getSystemProperty(deviceInfo, "persist.radio.skhwc_matchres");
                if (systemProperty3.length() == 0) {
                    systemProperty3 = null;
                } else if (systemProperty3.equals("MATCH")) {
                    systemProperty3 = "compatible";
                }
                if (systemProperty3 != null) {
                    linkedHashMap2.put("Direnç uyumluluğu", systemProperty3);
                }
                String systemProperty4 = DeviceInfo.getSystemProperty(deviceInfo, "ro.boot.hwversion");
                if (systemProperty4.length() <= 0) {
                    systemProperty4 = null;
                }
                if (systemProperty4 != null) {
                    linkedHashMap2.put("Donanım sürümü", systemProperty4);
                }
                String systemProperty5 = DeviceInfo.getSystemProperty(deviceInfo, "ro.build.version.incremental");
                if (systemProperty5.length() <= 0) {
                    systemProperty5 = null;
                }
                if (systemProperty5 != null) {
                    linkedHashMap2.put("Yazılım sürümü", systemProperty5);
                }
                linkedHashMap2.put("ROM durumu", deviceInfo.getRomType());
                linkedHashMap2.put("Bootloader durumu", deviceInfo.getBootLockState());
                Intent batteryIntent;
                int extra;
                Integer batteryCycleCount;
                // Same rule as getBatteryCycleCount: API 34 or later, a sticky battery broadcast,
                // and a non-negative extra; anything else keeps the "unavailable" text.
                if (Build.VERSION.SDK_INT >= 34 && (batteryIntent = mainActivity.registerReceiver(null,
                        new IntentFilter("android.intent.action.BATTERY_CHANGED"))) != null
                        && (extra = batteryIntent.getIntExtra("android.os.extra.CYCLE_COUNT", -1)) >= 0) {
                    batteryCycleCount = extra;
                } else {
                    batteryCycleCount = null;
                }
                if (batteryCycleCount != null) {
                    String num2 = batteryCycleCount.toString();
                    if (num2 != null) {
                        cycleText = num2;
                    }
                }
                linkedHashMap2.put("Batarya döngüsü", cycleText);
                result.success(linkedHashMap2);
                break;
            }
            case "hasBugreportAllFilesAccess": {
                result.success(BugreportAnalyzer.hasAllFilesAccess());
                break;
            }
            case "hasPrivilegedInstaller":
                // True when any of the three checks passes; they run left to right and stop at the
                // first true, so later checks may not run at all.
                result.success(ApkInstaller.getShizukuStatus(mainActivity) == ShizukuStatus.AVAILABLE
                        || ApkInstaller.isRootGranted()
                        || deviceInfo.getInstance(mainActivity).isConnected());
                break;
            case "installApk": {
                String path = (String) methodCall.argument("path");
                if (path == null) {
                    path = "";
                }
                new Thread(new DispatchRunnable(path, mainActivity, result, 1)).start();
                break;
            }
            case "isPackageInstalled": {
                String packageName = (String) methodCall.argument("packageName");
                if (packageName == null) {
                    packageName = "";
                }
                result.success(DeviceStats.isPackageInstalled(mainActivity, packageName));
                break;
            }
            case "measureNetworkLatency":
                new Thread(new ActivityTask(mainActivity, result, 1)).start();
                break;
            case "openApkInFileManager": {
                String path = (String) methodCall.argument("path");
                if (path == null) {
                    path = "";
                }
                new Thread(new DispatchRunnable(path, mainActivity, result, 2)).start();
                break;
            }
            case "openBugreportAllFilesSettings": {
                boolean z2;
                try {
                    // Below API 30 nothing is opened and the reply is false.
                    if (Build.VERSION.SDK_INT < 30) {
                        z2 = false;
                    } else {
                        Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                        // The package URI opens this app's own all-files access page.
                        intent.setData(Uri.parse("package:" + mainActivity.getPackageName()));
                        mainActivity.startActivity(intent);
                        z2 = true;
                    }
                } catch (Exception unused2) {
                    // If the per-app page cannot be started, the general all-files list is tried;
                    // only when that also throws is the failure logged and the reply false.
                    try {
                        mainActivity.startActivity(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"));
                        z2 = true;
                    } catch (Exception e) {
                        LogUtils.log("All-files settings open failed: ", e.getMessage(), "BugreportAnalyzer");
                        z2 = false;
                    }
                }
                result.success(z2);
                break;
            }
            case "openBugreportDialer": {
                result.success(BugreportAnalyzer.openDialer(mainActivity, "*#*#284#*#"));
                break;
            }
            case "openDialerCode": {
                String code = (String) methodCall.argument("code");
                if (code == null) {
                    code = "";
                }
                result.success(BugreportAnalyzer.openDialer(mainActivity, code));
                break;
            }
            case "openInstallPermissionSettings": {
                boolean opened = false;
                try {
                    if (Build.VERSION.SDK_INT >= 26) {
                        // Any exception while starting leaves opened false.
                        Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                                Uri.parse("package:" + mainActivity.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mainActivity.startActivity(intent);
                    }
                    // Reached on every release below API 26 without starting anything, and on API
                    // 26 and up only after startActivity returns without throwing.
                    opened = true;
                } catch (Exception unused) {
                }
                result.success(opened);
                break;
            }
            case "openUsageAccessSettings": {
                Intent addFlags = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                addFlags.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Replies TRUE once startActivity returns; if it throws, the exception leaves this
                // handler and no reply is sent here.
                mainActivity.startActivity(addFlags);
                result.success(Boolean.TRUE);
                break;
            }
            case "parseBugreportBattery": {
                String text = (String) methodCall.argument("text");
                if (text == null) {
                    text = "";
                }
                // Only the first match counts. Group 1 is digits only, so parsing never sees a sign
                // or separator.
                Pattern compile = Pattern.compile("batteryCycleCount\\s*[:=]\\s*(\\d+)", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                Matcher matcher = compile.matcher(text);
                cl0 cycleMatch = !matcher.find(0) ? null : new cl0(matcher, text);
                String cycleCount = cycleMatch != null ? cycleMatch.h().get(1) : null;
                Pattern compile2 = Pattern.compile("batteryFullChargeUah\\s*[:=]\\s*(\\d+)", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                Matcher matcher2 = compile2.matcher(text);
                cl0 fullChargeMatch = !matcher2.find(0) ? null : new cl0(matcher2, text);
                String fullChargeUah = fullChargeMatch != null ? fullChargeMatch.h().get(1) : null;
                Pattern compile3 = Pattern.compile("batteryFullChargeDesignCapacityUah\\s*[:=]\\s*(\\d+)", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                Matcher matcher3 = compile3.matcher(text);
                cl0 designMatch = !matcher3.find(0) ? null : new cl0(matcher3, text);
                String designCapacityUah = designMatch != null ? designMatch.h().get(1) : null;
                String healthPercentage;
                try {
                    // A missing full-charge value counts as 0, giving "0.00" when the design value
                    // exists; a missing or zero design value gives null instead of dividing by
                    // zero.
                    double fullCharge = fullChargeUah != null ? Double.parseDouble(fullChargeUah) : 0.0d;
                    double designCapacity = designCapacityUah != null ? Double.parseDouble(designCapacityUah) : 0.0d;
                    // Example: full charge 4000000 and design 5000000 give 4000000 / 5000000 * 100
                    // = 80, formatted as "80.00"; Locale.US keeps the decimal point a dot whatever
                    // the device locale.
                    healthPercentage = designCapacity > 0.0d ? String.format(Locale.US, "%.2f",
                            Arrays.copyOf(new Object[]{Double.valueOf((fullCharge / designCapacity) * 100.0d)}, 1)) : null;
                } catch (Exception unused3) {
                    healthPercentage = null;
                }
                // cycleCount, fullChargeUah and designCapacityUah go back as strings, not numbers,
                // and each is null when its pattern found nothing.
                result.success(MapsKt.mapOf(new Pair("cycleCount", cycleCount), new Pair("fullChargeUah", fullChargeUah),
                        new Pair("designCapacityUah", designCapacityUah), new Pair("healthPercentage", healthPercentage)));
                break;
            }
            case "parseBugreportPath": {
                String path = (String) methodCall.argument("path");
                if (path == null) {
                    path = "";
                }
                new Thread(new DispatchRunnable(path, mainActivity, result, 6)).start();
                break;
            }
            case "parseBugreportUri": {
                String uri = (String) methodCall.argument("uri");
                if (uri == null) {
                    uri = "";
                }
                new Thread(new DispatchRunnable(mainActivity, uri, result, 5)).start();
                break;
            }
            case "pickBugreportFile": {
                // Only one picker may be open at a time; a second call gets a BUSY error and the
                // first reply stays pending.
                if (mainActivity.pendingPickResult != null) {
                    result.error("BUSY", "Dosya seçici zaten açık", null);
                    break;
                }
                // Stored before launching so onActivityResult can find it; the launch-failure path
                // below clears it again.
                mainActivity.pendingPickResult = result;
                Intent intent2 = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent2.addCategory("android.intent.category.OPENABLE");
                intent2.setType("*/*");
                intent2.putExtra("android.intent.extra.MIME_TYPES", new String[]{"application/zip", "application/octet-stream", "text/*", "text/plain"});
                // The persistable grant lets onActivityResult take a persistable read grant.
                intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent2.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                // INITIAL_URI is honored only from API 26, so older releases open the picker at
                // its default location.
                if (Build.VERSION.SDK_INT >= 26) {
                    intent2.putExtra("android.provider.extra.INITIAL_URI", Uri.parse("content://com.android.externalstorage.documents/document/primary%3AMIUI%2Fdebug_log"));
                }
                try {
                    mainActivity.startActivityForResult(intent2, mainActivity.pickBugreportRequestCode);
                } catch (RuntimeException e) {
                    // No picker opened, so the next call may try again.
                    mainActivity.pendingPickResult = null;
                    throw e;
                }
                break;
            }
            case "shizukuNeedsPermission":
                // True only for PERMISSION_DENIED; every other status, including unavailable,
                // gives false.
                result.success(ApkInstaller.getShizukuStatus(mainActivity) == ShizukuStatus.PERMISSION_DENIED);
                break;
            case "syncPublicApk": {
                String path = (String) methodCall.argument("path");
                if (path == null) {
                    path = "";
                }
                new Thread(new DispatchRunnable(path, mainActivity, result, 3)).start();
                break;
            }
            // Method names not listed above get notImplemented.
            default:
                result.notImplemented();
                break;
        }
    }

    private static String trimProperty(String value) {
        return StringsKt.trim(value).toString();
    }

    /**
     * Reads an Android system property through reflection on the hidden SystemProperties class and
     * returns it trimmed. Any failure, including a null value from the lookup, is swallowed and
     * the empty string comes back, so callers never see null or an exception.
     */
    public final String getSystemProperty(String str) {
        // Always 2, so the lookup default and the value returned on failure are both the empty
        // string.
        int i = 2 & 2;
        String str2 = i != 0 ? "" : null;
        try {
            Object invoke = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class).invoke(null, str, str2);
            str2 = StringsKt.trim((String) invoke).toString();
        } catch (Exception unused) {
        }
        return str2;
    }

    /** Handles calls on the app launcher channel. */
    public static void handleAppLauncherCall(MainActivity mainActivity, MethodCall methodCall, MethodChannel.Result result) {
        String str = methodCall.method;
        // Two method names are served; any other falls through to notImplemented at the end.
        boolean isLaunch = Intrinsics.areEqual(str, "launchAppActivity");
        if (isLaunch) {
            Boolean useRoot = (Boolean) methodCall.argument("useRoot");
            // useRoot defaults to false when absent.
            boolean booleanValue = useRoot != null ? useRoot : false;
            List targets = (List) methodCall.argument("targets");
            // A non-empty targets list takes priority over the single appPackage, appActivity and
            // intentAction arguments read below.
            if (targets != null && !targets.isEmpty()) {
                ArrayList arrayList2 = new ArrayList<>();
                for (Map map3 : (List<Map>) targets) {
                    Object obj15 = map3.get("packageName");
                    String obj16 = obj15 != null ? obj15.toString() : null;
                    if (obj16 == null) {
                        obj16 = "";
                    }
                    Object obj17 = map3.get("activityName");
                    String obj18 = obj17 != null ? obj17.toString() : null;
                    if (obj18 == null) {
                        obj18 = "";
                    }
                    // An entry is kept if either name is non-blank; only entries with both blank
                    // are dropped, and missing keys count as empty strings.
                    if (!(StringsKt.isBlank(obj16) && StringsKt.isBlank(obj18))) {
                        arrayList2.add(new Pair(obj16, obj18));
                    }
                }
                // Every entry was blank, so the call is rejected instead of trying nothing.
                if (arrayList2.isEmpty()) {
                    result.error("INVALID_ARGUMENTS", "At least one launch target is required", null);
                    return;
                }
                List list4 = HiddenSettingsLauncher.FALLBACK_PACKAGES;
                boolean launched = false;
                // Targets are tried in list order and the loop stops at the first launch that
                // reports true; the reply is false only when every target failed.
                for (Object target : arrayList2) {
                    Pair keyValue2 = (Pair) target;
                    if (HiddenSettingsLauncher.launchHiddenSettings(mainActivity, (String) keyValue2.getFirst(), (String) keyValue2.getSecond(), null, booleanValue)) {
                        launched = true;
                        break;
                    }
                }
                result.success(launched);
                return;
            }
            String appPackage = (String) methodCall.argument("appPackage");
            if (appPackage == null) {
                appPackage = "";
            }
            String appActivity = (String) methodCall.argument("appActivity");
            if (appActivity == null) {
                appActivity = "";
            }
            String intentAction = (String) methodCall.argument("intentAction");
            // An empty package is accepted only with a non-blank intent action; an activity name
            // alone is not enough.
            if (appPackage.length() == 0 && (intentAction == null || StringsKt.isBlank(intentAction))) {
                result.error("INVALID_ARGUMENTS", "Package name, intent action, or targets is required", null);
                return;
            }
            result.success(HiddenSettingsLauncher.launchHiddenSettings(mainActivity, appPackage, appActivity, intentAction, booleanValue));
            return;
        }
        if (Intrinsics.areEqual(str, "checkHiddenSettingsAvailability")) {
            Iterable items = (List) methodCall.argument("items");
            List empty = CollectionsKt.emptyList();
            Iterable iterable = items == null ? empty : items;
            List list = HiddenSettingsLauncher.FALLBACK_PACKAGES;
            Map linkedHashMap = new LinkedHashMap<>();
            // Builds one status per item keyed by its id; items without an id are skipped, and a
            // later item with the same id overwrites the earlier status.
            for (Map map : (Iterable<Map>) iterable) {
                Object obj = map.get("id");
                if (obj == null) {
                    continue;
                }
                String obj2 = obj.toString();
                if (obj2 == null) {
                    continue;
                }
                Object obj3 = map.get("targets");
                // A targets value that is not a list counts as no targets, and non-map entries
                // inside it are skipped.
                List rawTargets = obj3 instanceof List ? (List) obj3 : null;
                List list2;
                if (rawTargets == null) {
                    list2 = empty;
                } else {
                    ArrayList arrayList = new ArrayList<>(rawTargets.size());
                    list2 = arrayList;
                    for (Object obj4 : rawTargets) {
                        Map map2 = obj4 instanceof Map ? (Map) obj4 : null;
                        if (map2 == null) {
                            continue;
                        }
                        Object obj5 = map2.get("packageName");
                        String obj6 = obj5 != null ? obj5.toString() : null;
                        if (obj6 == null) {
                            obj6 = "";
                        }
                        Object obj7 = map2.get("activityName");
                        String obj8 = obj7 != null ? obj7.toString() : null;
                        if (obj8 == null) {
                            obj8 = "";
                        }
                        if (StringsKt.isBlank(obj6) && StringsKt.isBlank(obj8)) {
                            continue;
                        }
                        arrayList.add(new Pair(obj6, obj8));
                    }
                }
                // Items with at least one usable target are judged by those targets; the others
                // fall back to the item's own packageName, activityName and intentAction.
                if (!list2.isEmpty()) {
                    String str2;
                    if (!list2.isEmpty()) {
                        // Keep the best-ranked status, stopping early once a target is launchable
                        str2 = "package_missing";
                        int i = 0;
                        for (Object target : list2) {
                            Pair keyValue = (Pair) target;
                            String launchStatus = HiddenSettingsLauncher.getLaunchStatus(mainActivity, (String) keyValue.getFirst(), (String) keyValue.getSecond(), null);
                            // STATUS_LABELS maps a status to its rank; unknown statuses rank 0 and
                            // so never replace the starting package_missing, because only a
                            // strictly higher rank wins.
                            Integer num = (Integer) ((Map) HiddenSettingsLauncher.STATUS_LABELS).get(launchStatus);
                            int i2 = num != null ? num : 0;
                            // Example: if the first target's status ranks 2 and the second's ranks
                            // 1, the first status is kept.
                            if (i2 > i) {
                                str2 = launchStatus;
                                i = i2;
                            }
                            // A launchable target ends the search at once, whatever its rank.
                            if (launchStatus.equals("launchable")) {
                                str2 = "launchable";
                                break;
                            }
                        }
                    } else {
                        str2 = "activity_missing";
                    }
                    linkedHashMap.put(obj2, str2);
                } else {
                    Object obj9 = map.get("packageName");
                    String obj10 = obj9 != null ? obj9.toString() : null;
                    if (obj10 == null) {
                        obj10 = "";
                    }
                    Object obj11 = map.get("activityName");
                    String obj12 = obj11 != null ? obj11.toString() : null;
                    if (obj12 == null) {
                        obj12 = "";
                    }
                    Object obj13 = map.get("intentAction");
                    String obj14;
                    // A blank or missing intent action is passed on as null.
                    if (obj13 == null || (obj14 = obj13.toString()) == null || StringsKt.isBlank(obj14)) {
                        obj14 = null;
                    }
                    linkedHashMap.put(obj2, HiddenSettingsLauncher.getLaunchStatus(mainActivity, obj10, obj12, obj14));
                }
            }
            // Items are answered together in one map; an empty or absent items list replies an
            // empty map.
            result.success(linkedHashMap);
            return;
        }
        result.notImplemented();
    }

    // Background workers below post their replies back on the UI thread.

    public static void loadDeviceExtras(MainActivity mainActivity, MethodChannel.Result result) {
        // Collection uses the application context, and any exception from it becomes an error
        // reply posted to the UI thread instead of escaping the thread.
        try {
            Context applicationContext = mainActivity.getApplicationContext();
            LinkedHashMap map = DeviceStats.collectStats2(applicationContext);
            mainActivity.runOnUiThread(new MapResultRunnable(result, map, 1));
        } catch (Exception e) {
            mainActivity.runOnUiThread(new ErrorResultRunnable(result, e, 12));
        }
    }

    public static void onDeviceExtrasLoaded(MethodChannel.Result result, LinkedHashMap map) {
        result.success(map);
    }

    /**
     * Error code EXTRAS_ERROR carries the exception's message, which can be null.
     */
    public static void onDeviceExtrasFailed(MethodChannel.Result result, Exception e) {
        result.error("EXTRAS_ERROR", e.getMessage(), null);
    }

    /**
     * Latency is measured through DeviceStats with the application context; success and failure
     * are both delivered via runOnUiThread.
     */
    public static void measureLatency(MainActivity mainActivity, MethodChannel.Result result) {
        try {
            Context applicationContext = mainActivity.getApplicationContext();
            Map map = DeviceStats.measureLatency(applicationContext);
            mainActivity.runOnUiThread(new ResultReplyTask(result, map, 2));
        } catch (Exception e) {
            mainActivity.runOnUiThread(new ErrorResultRunnable(result, e, 5));
        }
    }

    public static void onLatencyMeasured(MethodChannel.Result result, Map map) {
        result.success(map);
    }

    public static void onLatencyFailed(MethodChannel.Result result, Exception e) {
        result.error("LATENCY_ERROR", e.getMessage(), null);
    }

    /**
     * Unlike the other collectors, this passes the activity itself, not the application context,
     * to DeviceStats.
     */
    public static void loadPackageVersions(MainActivity mainActivity, List list, MethodChannel.Result result) {
        try {
            LinkedHashMap map = DeviceStats.getAppVersions(mainActivity, list);
            mainActivity.runOnUiThread(new MapResultRunnable(result, map, 0));
        } catch (Exception e) {
            mainActivity.runOnUiThread(new ErrorResultRunnable(result, e, 2));
        }
    }

    public static void onPackageVersionsLoaded(MethodChannel.Result result, LinkedHashMap map) {
        result.success(map);
    }

    public static void onPackageVersionsFailed(MethodChannel.Result result, Exception e) {
        result.error("PACKAGE_VERSIONS_ERROR", e.getMessage(), null);
    }

    /**
     * Either starts an install or prepares a file-manager fallback. A non-null map from installApk
     * means an installer took the file and that map is replied. Otherwise the APK is exported to
     * public storage; an export failure is only logged and leaves the public copy null, which
     * openFileManagerResult then retries. A failing requireApkFile or any other exception becomes
     * an error reply on the UI thread.
     */
    public static void installApk(MainActivity mainActivity, String str, MethodChannel.Result result) {
        try {
            File requireApkFile = ApkInstaller.requireApkFile(str);
            ResultMap installApk = ApkInstaller.installApk(mainActivity, requireApkFile);
            if (installApk != null) {
                mainActivity.runOnUiThread(new f0_2(8, result, installApk));
                return;
            }
            // No installer took the APK: export it and fall back to the file manager
            File file;
            try {
                file = ApkInstaller.exportPublicApk(mainActivity, requireApkFile);
            } catch (Exception e) {
                Log.w("MainActivity", "Public export failed", e);
                file = null;
            }
            mainActivity.runOnUiThread(new FileTask(result, mainActivity, requireApkFile, file, 0));
        } catch (Exception e2) {
            mainActivity.runOnUiThread(new ErrorResultRunnable(result, e2, 3));
        }
    }

    public static void onInstallStarted(MethodChannel.Result result, ResultMap map) {
        result.success(map);
    }

    /**
     * Replies with the folder-opening map; a missing APK or no file manager opening turns the
     * thrown message into an INSTALL_APK_ERROR reply.
     */
    public static void onInstallFallback(MethodChannel.Result result, MainActivity mainActivity, File file, File file2) {
        try {
            result.success(mainActivity.openFileManagerResult(file, file2, null));
        } catch (Exception e) {
            result.error("INSTALL_APK_ERROR", e.getMessage(), null);
        }
    }

    public static void onInstallFailed(MethodChannel.Result result, Exception e) {
        result.error("INSTALL_APK_ERROR", e.getMessage(), null);
    }

    /**
     * Exports before opening the folder; unlike installApk, an export failure here ends in an
     * error reply instead of being retried later.
     */
    public static void openApkFolder(MainActivity mainActivity, String str, MethodChannel.Result result) {
        try {
            File requireApkFile = ApkInstaller.requireApkFile(str);
            File exportPublicApk = ApkInstaller.exportPublicApk(mainActivity, requireApkFile);
            mainActivity.runOnUiThread(new FileTask(result, mainActivity, requireApkFile, exportPublicApk, 1));
        } catch (Exception e) {
            mainActivity.runOnUiThread(new ErrorResultRunnable(result, e, 6));
        }
    }

    public static void onApkFolderExported(MethodChannel.Result result, MainActivity mainActivity, File file, File file2) {
        try {
            result.success(mainActivity.openFileManagerResult(file, file2, null));
        } catch (Exception e) {
            result.error("OPEN_FOLDER_ERROR", e.getMessage(), null);
        }
    }

    /**
     * Unlike the other failure replies, a null exception message is replaced with a fixed text
     * asking the user to download the APK again.
     */
    public static void onOpenFolderFailed(MethodChannel.Result result, Exception e) {
        String message = e.getMessage();
        result.error("OPEN_FOLDER_ERROR",
                message == null ? "APK bulunamadı. Tekrar Güncelle’ye basıp indirin." : message,
                null);
    }

    /**
     * Copies the APK into public storage without opening anything.
     */
    public static void syncPublicApk(MainActivity mainActivity, String str, MethodChannel.Result result) {
        try {
            File requireApkFile = ApkInstaller.requireApkFile(str);
            File exportPublicApk = ApkInstaller.exportPublicApk(mainActivity, requireApkFile);
            mainActivity.runOnUiThread(new f0_2(9, result, exportPublicApk));
        } catch (Exception e) {
            mainActivity.runOnUiThread(new ErrorResultRunnable(result, e, 7));
        }
    }

    /**
     * success is always TRUE here; exists is read while the reply is built, so it reflects the
     * file at that moment.
     */
    public static void onPublicApkSynced(MethodChannel.Result result, File file) {
        Pair[] pairArr = new Pair[4];
        pairArr[0] = new Pair("success", Boolean.TRUE);
        pairArr[1] = new Pair("path", file.getAbsolutePath());
        pairArr[2] = new Pair("fileName", file.getName());
        pairArr[3] = new Pair("exists", file.exists());
        result.success(MapsKt.mapOf(pairArr));
    }

    public static void onSyncFailed(MethodChannel.Result result, Exception e) {
        result.error("SYNC_APK_ERROR", e.getMessage(), null);
    }

    /**
     * Deletes the file if present and replies success either way: a missing file and a delete that
     * returns false both count as done.
     */
    public static void deleteCachedApk(MainActivity mainActivity, String str, MethodChannel.Result result) {
        try {
            File file = new File(str);
            if (file.exists()) {
                file.delete();
            }
            mainActivity.runOnUiThread(new ResultRunnable(result, 1));
        } catch (Exception e) {
            mainActivity.runOnUiThread(new ErrorResultRunnable(result, e, 9));
        }
    }

    public static void onCachedApkDeleted(MethodChannel.Result result) {
        result.success(Boolean.TRUE);
    }

    public static void onDeleteFailed(MethodChannel.Result result, Exception e) {
        result.error("DELETE_APK_ERROR", e.getMessage(), null);
    }

    /**
     * Captures a bugreport through a shell via BugreportAnalyzer; the returned map is replied
     * unchanged.
     */
    public static void generateRootBugreport(MainActivity mainActivity, MethodChannel.Result result) {
        try {
            Context applicationContext = mainActivity.getApplicationContext();
            Map map = BugreportAnalyzer.captureBugreportViaShell(applicationContext);
            mainActivity.runOnUiThread(new ResultReplyTask(result, map, 4));
        } catch (Exception e) {
            mainActivity.runOnUiThread(new ErrorResultRunnable(result, e, 10));
        }
    }

    public static void onRootBugreportGenerated(MethodChannel.Result result, Map map) {
        result.success(map);
    }

    public static void onRootBugreportFailed(MethodChannel.Result result, Exception e) {
        result.error("BUGREPORT_ROOT_ERROR", e.getMessage(), null);
    }

    /**
     * The URI string goes to BugreportAnalyzer as received, including the empty string used for a
     * missing argument.
     */
    public static void parseBugreportUri(MainActivity mainActivity, String str, MethodChannel.Result result) {
        try {
            Context applicationContext = mainActivity.getApplicationContext();
            Map map = BugreportAnalyzer.parseBugreportUri(applicationContext, str);
            mainActivity.runOnUiThread(new ResultReplyTask(result, map, 3));
        } catch (Exception e) {
            mainActivity.runOnUiThread(new ErrorResultRunnable(result, e, 8));
        }
    }

    public static void onBugreportUriParsed(MethodChannel.Result result, Map map) {
        result.success(map);
    }

    public static void onBugreportUriParseFailed(MethodChannel.Result result, Exception e) {
        result.error("BUGREPORT_PARSE_ERROR", e.getMessage(), null);
    }

    /**
     * Parses from a file path, so no context is needed, unlike the URI variant.
     */
    public static void parseBugreportPath(MainActivity mainActivity, String str, MethodChannel.Result result) {
        try {
            Map map = BugreportAnalyzer.parseBugreportPath(str);
            mainActivity.runOnUiThread(new ResultReplyTask(result, map, 1));
        } catch (Exception e) {
            mainActivity.runOnUiThread(new ErrorResultRunnable(result, e, 4));
        }
    }

    public static void onBugreportPathParsed(MethodChannel.Result result, Map map) {
        result.success(map);
    }

    public static void onBugreportPathParseFailed(MethodChannel.Result result, Exception e) {
        result.error("BUGREPORT_PARSE_ERROR", e.getMessage(), null);
    }

    /**
     * Gathers the full stats map; loadDeviceStatsSection below gathers a single named section
     * instead.
     */
    public static void loadDeviceStats(MainActivity mainActivity, MethodChannel.Result result) {
        try {
            Context applicationContext = mainActivity.getApplicationContext();
            LinkedHashMap map = DeviceStats.collectStats(applicationContext);
            mainActivity.runOnUiThread(new MapResultRunnable(result, map, 2));
        } catch (Exception e) {
            mainActivity.runOnUiThread(new ErrorResultRunnable(result, e, 15));
        }
    }

    public static void onDeviceStatsLoaded(MethodChannel.Result result, LinkedHashMap map) {
        result.success(map);
    }

    public static void onDeviceStatsFailed(MethodChannel.Result result, Exception e) {
        result.error("STATS_ERROR", e.getMessage(), null);
    }

    /**
     * Looks up the newest bugreport with the application context and replies with the map as
     * returned.
     */
    public static void findLatestBugreport(MainActivity mainActivity, MethodChannel.Result result) {
        try {
            Context applicationContext = mainActivity.getApplicationContext();
            Map map = BugreportAnalyzer.findLatestBugreport(applicationContext);
            mainActivity.runOnUiThread(new ResultReplyTask(result, map, 5));
        } catch (Exception e) {
            mainActivity.runOnUiThread(new ErrorResultRunnable(result, e, 11));
        }
    }

    public static void onLatestBugreportFound(MethodChannel.Result result, Map map) {
        result.success(map);
    }

    public static void onFindBugreportFailed(MethodChannel.Result result, Exception e) {
        result.error("BUGREPORT_FIND_ERROR", e.getMessage(), null);
    }

    public static void loadDeviceStatsSection(MainActivity mainActivity, String str, MethodChannel.Result result) {
        try {
            Context applicationContext = mainActivity.getApplicationContext();
            Map map = DeviceStats.collectStatsSection(applicationContext, str);
            mainActivity.runOnUiThread(new ResultReplyTask(result, map, 6));
        } catch (Exception e) {
            mainActivity.runOnUiThread(new ErrorResultRunnable(result, e, 13));
        }
    }

    public static void onDeviceStatsSectionLoaded(MethodChannel.Result result, Map map) {
        result.success(map);
    }

    public static void onDeviceStatsSectionFailed(MethodChannel.Result result, Exception e) {
        result.error("STATS_SECTION_ERROR", e.getMessage(), null);
    }

    /**
     * Only forwards the picked URI to the UI thread for the reply; nothing is read from the file
     * here.
     */
    public static void readPickedBugreport(MainActivity mainActivity, MethodChannel.Result result, Uri uri) {
        try {
            mainActivity.runOnUiThread(new f0_2(10, result, uri));
        } catch (Exception e) {
            mainActivity.runOnUiThread(new ErrorResultRunnable(result, e, 14));
        }
    }

    /**
     * The map carries the URI as a string and cancelled FALSE, the same keys as the cancelled
     * reply built in onActivityResult.
     */
    public static void onBugreportPicked(MethodChannel.Result result, Uri uri) {
        Pair[] pairArr = new Pair[3];
        pairArr[0] = new Pair("success", Boolean.TRUE);
        pairArr[1] = new Pair("uri", uri.toString());
        pairArr[2] = new Pair("cancelled", Boolean.FALSE);
        result.success(MapsKt.mapOf(pairArr));
    }

    /**
     * Failure is still sent as a success reply whose map has success FALSE and an error text,
     * falling back to a fixed message when the exception has none.
     */
    public static void onBugreportPickFailed(MethodChannel.Result result, Exception e) {
        Pair successPair = new Pair("success", Boolean.FALSE);
        String message = e.getMessage();
        String error = message == null ? "Dosya seçilemedi" : message;
        result.success(MapsKt.mapOf(successPair, new Pair("error", error)));
    }

    /** Opens the folder holding the exported APK in a file manager. */
    private Map<String, Object> openFileManagerResult(File file, File file2, String str) throws Exception {
        // The cached APK must exist and be non-empty, else str, or a default message when str is
        // null, is thrown; both callers here pass null for str.
        if (!file.exists() || file.length() <= 0) {
            throw new Exception(str == null ? "APK bulunamadı (önbellek silinmiş olabilir). Tekrar Güncelle’ye basın." : str);
        }
        // A missing or empty public copy is exported again; an export failure is rethrown with its
        // message appended unless str overrides it.
        if (file2 == null || !file2.exists() || file2.length() <= 0) {
            try {
                file2 = ApkInstaller.exportPublicApk(this, file);
            } catch (Exception e) {
                throw new Exception(str == null
                        ? LogUtils.concat("APK İndirilenler/getConf klasörüne kopyalanamadı: ", e.getMessage())
                        : str);
            }
        }
        if (!file2.exists() || file2.length() <= 0) {
            throw new Exception("APK İndirilenler/getConf klasöründe yok. Tekrar Güncelle’ye basıp indirin.");
        }
        if (file2.exists() && file2.length() > 0) {
            // Only the parent folder is opened, not the APK itself, and it is created if absent.
            File parentFile = file2.getParentFile();
            if (parentFile != null) {
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                String absolutePath = parentFile.getAbsolutePath();
                // This document URI always points at a fixed Download subfolder, whatever
                // absolutePath holds, so the document viewer candidate matches only when the
                // public copy lives there.
                Uri buildDocumentUri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Download/getConf");
                // Candidates go in priority order: for each of two file-manager packages an
                // explicit tab activity and then a VIEW aimed at that package, then a vendor
                // folder action, the document viewer and a generic folder VIEW; seven intents in
                // all.
                ArrayList arrayList = new ArrayList<>();
                for (String str2 : CollectionsKt.listOf(new String[]{"com.android.fileexplorer", "com.mi.android.globalFileexplorer"})) {
                    Intent intent = new Intent();
                    intent.setClassName(str2, str2 + ".FileExplorerTabActivity");
                    intent.putExtra("current_directory", absolutePath);
                    intent.putExtra("explorer_path", absolutePath);
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    arrayList.add(intent);
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.setPackage(str2);
                    intent2.putExtra("current_directory", absolutePath);
                    intent2.putExtra("explorer_path", absolutePath);
                    intent2.putExtra("path", absolutePath);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    arrayList.add(intent2);
                }
                Intent intent3 = new Intent("miui.intent.action.OPEN_FOLDER");
                intent3.putExtra("folder_path", absolutePath);
                intent3.putExtra("path", absolutePath);
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                arrayList.add(intent3);
                Intent intent4 = new Intent("android.intent.action.VIEW");
                intent4.setDataAndType(buildDocumentUri, "vnd.android.document/directory");
                intent4.addCategory("android.intent.category.DEFAULT");
                // The read grant lets the viewer read the document URI.
                intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                arrayList.add(intent4);
                Intent intent5 = new Intent("android.intent.action.VIEW");
                intent5.setDataAndType(Uri.fromFile(new File(absolutePath)), "resource/folder");
                intent5.putExtra("org.openintents.extra.ABSOLUTE_PATH", absolutePath);
                intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                arrayList.add(intent5);
                // Try each candidate until one file manager opens
                int size = arrayList.size();
                int i = 0;
                while (i < size) {
                    Intent intent6 = (Intent) arrayList.get(i);
                    i++;
                    try {
                        // A candidate with no resolving activity is skipped without trying it; one
                        // whose startActivity throws is logged and skipped; the first that starts
                        // returns the success map.
                        if (intent6.resolveActivity(getPackageManager()) == null) {
                            continue;
                        }
                        startActivity(intent6);
                        Object component = intent6.getComponent();
                        if (component == null) {
                            component = intent6.getAction();
                        }
                        Log.i("ApkInstaller", "Opened file manager via " + component + " path=" + absolutePath);
                    } catch (Exception e2) {
                        Object component2 = intent6.getComponent();
                        if (component2 == null) {
                            component2 = intent6.getAction();
                        }
                        Log.w("ApkInstaller", "Folder intent failed: " + component2, e2);
                        continue;
                    }
                    String parent = file2.getParent();
                    return MapsKt.mapOf(new Pair("success", Boolean.TRUE), new Pair("method", "file_manager"),
                            new Pair("message", "Dosya yöneticisi açıldı"), new Pair("fileName", file2.getName()),
                            new Pair("folderPath", parent == null ? "Download/getConf" : parent));
                }
                // Falling out of the loop, or a null parent folder, reaches the final throw, which
                // names the APK file for the user to open by hand.
                Log.e("ApkInstaller", "No file manager could open ".concat(absolutePath));
            }
        } else {
            Log.e("ApkInstaller", "Refusing to open folder — APK missing: " + file2.getAbsolutePath());
        }
        throw new Exception(bn1.m("Dosya yöneticisi açılamadı. İndirilenler/getConf klasöründen ", file2.getName(), " dosyasını açın."));
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // Every channel is bound to this engine's Dart executor messenger; setting a handler again
        // on the same name would replace the earlier one.
        BinaryMessenger binaryMessenger = flutterEngine.getDartExecutor().getBinaryMessenger();
        new EventChannel(binaryMessenger, "com.obrato/package_change_events").setStreamHandler(new BatteryStreamHandler(this));
        new EventChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), this.bugreportProgressChannel).setStreamHandler(new BugreportStreamHandler(this));
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.obrato/activity_explorer").setMethodCallHandler(new ActivityExplorerHandler(this));
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.obrato/app_icon").setMethodCallHandler(new AppIconHandler(this));
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.obrato/debloat").setMethodCallHandler(new DebloatHandler(this));
        // requireNonNull makes a null application context fail here at setup rather than later
        // inside the handler.
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.obrato/play_integrity").setMethodCallHandler(new IntegrityChannelHandler(Objects.requireNonNull(getApplicationContext())));
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.obrato/secure_settings").setMethodCallHandler(new SecureSettingsChannel(this));
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.obrato/notification_doctor").setMethodCallHandler(new DiagnosticsHandler(this));
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.obrato/settings_shortcuts").setMethodCallHandler(new PinShortcutChannel(this));
        new EventChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "device_stats_events").setStreamHandler(new BatteryStatsStreamHandler(Objects.requireNonNull(getApplicationContext())));
        // The device info and app launcher channels share MethodCallRouter and differ only in its
        // second argument.
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), this.deviceInfoChannel).setMethodCallHandler(new MethodCallRouter(this, 0));
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), this.appLauncherChannel).setMethodCallHandler(new MethodCallRouter(this, 1));
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only the bugreport picker's request code is handled; other results only go through
        // super.
        if (i == this.pickBugreportRequestCode) {
            MethodChannel.Result result = this.pendingPickResult;
            // Cleared before replying so a new pick may start, and so a repeated delivery finds
            // null and returns without a second reply.
            this.pendingPickResult = null;
            if (result == null) {
                return;
            }
            // -1 is RESULT_OK; a cancelled picker, or one returning no data, falls through to the
            // cancelled reply below.
            if (i2 == -1 && (intent != null ? intent.getData() : null) != null) {
                Uri data = intent.getData();
                try {
                    // Flag 1 is the read grant, so read access can outlast this process; a failure
                    // to persist it is ignored and the URI is still used.
                    getContentResolver().takePersistableUriPermission(data, 1);
                } catch (Exception unused) {
                }
                // Handling moves to a new thread, this method returns at once, and the reply comes
                // from that task.
                new Thread(new d_2(7, this, result, data)).start();
                return;
            }
            // A cancel is reported as a success reply with success FALSE and cancelled TRUE, not
            // as an error.
            result.success(MapsKt.mapOf(new Pair("success", Boolean.FALSE), new Pair("cancelled", Boolean.TRUE)));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Draw behind transparent system bars
        int defaultScrim = ScrimColors.lightScrim;
        DarkModeDetector detector;
        // The status bar gets zero scrim colors, the navigation bar gets the light and dark
        // scrims, and both share one dark-mode detector.
        SystemBarStyle statusBarStyle = new SystemBarStyle(0, 0, detector = DarkModeDetector.INSTANCE);
        int lightScrim = ScrimColors.lightScrim;
        int darkScrim = ScrimColors.darkScrim;
        SystemBarStyle navigationBarStyle = new SystemBarStyle(lightScrim, darkScrim, detector);
        View decorView = getWindow().getDecorView();
        Resources resources = decorView.getResources();
        // Dark-mode state is read from the decor view's resources once for each bar and both
        // results are passed to setUp.
        boolean statusBarDark = detector.invoke(resources);
        Resources navigationResources = decorView.getResources();
        boolean navigationBarDark = detector.invoke(navigationResources);
        int sdk = Build.VERSION.SDK_INT;
        StreamUtils edgeToEdge;
        // Picks the newest implementation the release supports; for example API 29 uses
        // EdgeToEdgeApi29 and anything below 26 uses EdgeToEdgeBase.
        if (sdk >= 30) {
            edgeToEdge = new EdgeToEdgeApi30(5);
        } else if (sdk >= 29) {
            edgeToEdge = new EdgeToEdgeApi29(5);
        } else if (sdk >= 28) {
            edgeToEdge = new EdgeToEdgeApi28(5);
        } else if (sdk >= 26) {
            edgeToEdge = new EdgeToEdgeApi26(5);
        } else {
            edgeToEdge = new EdgeToEdgeBase(5);
        }
        Window window = getWindow();
        edgeToEdge.setUp(statusBarStyle, navigationBarStyle, window, decorView, statusBarDark, navigationBarDark);
        Window window1 = getWindow();
        edgeToEdge.adjustLayoutInDisplayCutoutMode(window1);
        super.onCreate(bundle);
        // The launch intent goes to ProcessLauncher here, and onNewIntent does the same for later
        // intents.
        ProcessLauncher.applySettingsEditorIntent(getIntent());
        ExecutorService executor = WidgetUpdater.executor;
        // The widget schedule (periodic work and live updates) is synced only while widgets exist.
        if (WidgetUpdater.hasWidgets(this)) {
            AdUtils.schedulePeriodicWork(this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the launch one.
        setIntent(intent);
        ProcessLauncher.applySettingsEditorIntent(intent);
        // When handleInstallStatus reports the intent handled, it is swapped for a bare intent to
        // this activity, so getIntent no longer returns the install status.
        if (ApkInstaller.handleInstallStatus(this, intent)) {
            setIntent(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ExecutorService executor = WidgetUpdater.executor;
        // Each resume refreshes widgets asynchronously, but only while at least one widget exists.
        if (WidgetUpdater.hasWidgets(this)) {
            WidgetUpdater.refreshAsync(this, false);
        }
    }
}
