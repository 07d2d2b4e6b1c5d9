/*
 * Bundles unrelated helpers behind one class whose int kind, fixed at construction, picks the
 * behaviour of several interface methods: 0 in get2, 25 in the profile-install logging, 7 in
 * getSummary, and 15, 16 and 17 in compareCounts. Static helpers turn loosely typed map values
 * into numbers and raw byte and network values into display strings. collectDeviceStats uses them
 * to flatten a stats map into a DeviceStatusMetrics. launchAdOverlay either opens the parcel's
 * launcher info through openLauncherOverlay and launchIntent, or starts AdActivity with the parcel
 * in a bundle. Other members send a binder request to an app-set service, build a settings intent,
 * read telephony and cookie state, and rebuild a registrar's component list.
 */
package app.device2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.webkit.CookieManager;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.obrato.R;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.f10;
import com.google.android.gms.internal.ads.li0;
import com.google.android.gms.internal.ads.mj;
import com.google.android.gms.internal.ads.ne0;
import com.google.android.gms.internal.ads.q90;
import com.google.android.gms.internal.ads.ql;
import com.google.android.gms.internal.ads.vl;
import com.google.android.gms.internal.ads.w0;
import com.google.android.gms.internal.ads.x00;
import com.google.firebase.components.ComponentRegistrar;

import app.device.DeviceStats;
import app.widget.DeviceStatusMetrics;
import app.monitor.MonitorTask;
import app.ads.service.Factory;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import gb.ParcelHeaders;
import tasks.TaskCompletionSource;
import tasks.Executor2;

import adsutil.DebugLog;
import adsutil.ShellRunner;
import adslog.AdLogger;
import adsruntime.AdRuntime;
import adsclient.AdClickListener;
import adsclient.AdConfig;
import overlay.LaunchCallback;
import overlay.LaunchReporter;
import overlay.LauncherIntentInfo;
import appset.AppSetCallback;
import appset.AppSetClient;
import appset.AppSetConstants;
import appset.AppSetOptions;
import appset.AppSetService;
import gmsclient.BaseClient;
import modules.ModuleVersions;
import modules.VersionSource;
import remote.RemoteCall;
import callbacks.EventCallback;
import callbacks.ResultCallback;
import callbacks.StatusCallback;
import provider.InstanceProvider;
import profile.InstallCallback;
import components.ComponentSpec;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class AppServices implements Factory, VersionSource, RemoteCall, ResultCallback, StatusCallback, EventCallback, InstanceProvider, InstallCallback {
    /**
     * Set by the constructor and never changed afterwards; the int constructor takes any value,
     * the ContextThemeWrapper one fixes 9 and the AppSetOptions one fixes 23.
     */
    public final int kind;
    public AppServices(int kind) { this.kind = kind; }
    /**
     * The wrapper is read only for its package name during the call and is not kept.
     */
    public AppServices(ContextThemeWrapper ctx) { this.kind = 9; ctx.getPackageName(); }
    public AppServices(AppSetOptions options) { this.kind = 23; }
    public void onContextReady(Context context) {}
    public void onActivityReady(Activity activity) {}
    public static AppServices thirdInstance;

    /**
     * A Number is converted directly, anything else is parsed from toString(); for example 42
     * gives 42.0, "3.5" gives 3.5, and "n/a" or null give the fallback.
     */
    public static double toDoubleOr(Object value, double fallback) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value != null) {
            String str = value.toString();
            Double parsed = str != null ? StringsKt.toDoubleOrNull(str) : null;
            if (parsed != null) return parsed;
        }
        return fallback;
    }

    public static long toLongOr(AppServices svc, Object value) {
        if (value instanceof Number) return ((Number) value).longValue();
        if (value != null) {
            String str = value.toString();
            Long parsed = str != null ? StringsKt.toLongOrNull(str) : null;
            if (parsed != null) return parsed;
        }
        return 0;
    }

    /**
     * Zero or negative sizes short-circuit to "0 GB" before any division.
     */
    public static String formatGigabytes(long bytes) {
        if (bytes <= 0L) {
            return "0 GB";
        }
        // Uses binary gigabytes, and values of 10 and above drop the decimal: 1610612736 bytes is
        // 1.5 and prints "1.5 GB", while 16106127360 bytes is 15.0 and prints "15 GB".
        double gb = (double) bytes / (1024.0 * 1024.0 * 1024.0);
        int decimals = gb >= 10.0 ? 0 : 1;
        // Locale.US keeps the decimal separator a dot whatever the device locale is.
        return String.format(Locale.US, "%." + decimals + "f GB", gb);
    }

    /**
     * The signal argument is checked first, so "wifi" or "cellular" in any case map straight to
     * their labels; only after that is typeRaw matched by prefix. Both arguments must be non-null
     * because toLowerCase is called on each.
     */
    public static String describeConnection(String typeRaw, String signal) {
        Locale locale = Locale.US;
        String signalLower = signal.toLowerCase(locale);
        if (!signalLower.equals("wifi")) {
            if (signalLower.equals("cellular")) {
                return "Cellular";
            }
            String typeLower = typeRaw.toLowerCase(locale);
            // A type starting with "wi" skips every other check and reaches the final "Wi-Fi"
            // return, just as a "wifi" signal does.
            if (!StringsKt.startsWith(typeLower, "wi", false)) {
                if (StringsKt.startsWith(typeLower, "ethernet", false)) {
                    return "Ethernet";
                }
                if (StringsKt.startsWith(typeLower, "vpn", false)) {
                    return "VPN";
                }
                // These three placeholders report "Offline". Any other type is returned as given
                // with only its first character upper-cased, so ("mobile", "none") gives "Mobile",
                // and an empty type comes back as an empty string.
                if (!typeLower.equals("none") && !typeLower.equals("unknown") && !typeLower.equals("yok")) {
                    if (typeRaw.length() > 0) {
                        // Title-case the first character.
                        StringBuilder titled = new StringBuilder();
                        char first = typeRaw.charAt(0);
                        String firstUpper;
                        // Only a lower-case first letter is changed. When upper-casing it yields
                        // several characters, all but the first are lower-cased again. Otherwise
                        // the title-case form is used if the US and root upper-case results agree.
                        if (Character.isLowerCase(first)) {
                            firstUpper = String.valueOf(first).toUpperCase(locale);
                            if (firstUpper.length() > 1) {
                                if (first != '\u0149') {
                                    String tail = firstUpper.substring(1).toLowerCase(Locale.ROOT);
                                    firstUpper = firstUpper.charAt(0) + tail;
                                }
                            } else {
                                String base = String.valueOf(first).toUpperCase(Locale.ROOT);
                                if (firstUpper.equals(base)) {
                                    firstUpper = String.valueOf(Character.toTitleCase(first));
                                }
                            }
                        } else {
                            firstUpper = String.valueOf(first);
                        }
                        // The rest of the string is appended untouched, so "lte_ca" becomes
                        // "Lte_ca".
                        typeRaw = titled.append(firstUpper).append(typeRaw.substring(1)).toString();
                    }
                    return typeRaw;
                }
                return "Offline";
            }
        }
        return "Wi-Fi";
    }

    private void clearState() {}

    private void handleEvent(int event, Object arg) {}

    /**
     * Targets the system's per-app notification settings screen. The package and uid extras
     * identify this app to that screen.
     */
    public Intent buildNotificationIntent(Activity activity) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("app_package", activity.getPackageName());
        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        return intent;
    }
    public boolean isSupported(Context context) {
        return false;
    }
    /**
     * The direct path is taken only when the parcel's D field is 4 and its v field is null. It
     * notifies the click listener and the q90 listener when present, then hands the launcher info
     * to openLauncherOverlay instead of starting AdActivity.
     */
    public static final void launchAdOverlay(Context context, AdOverlayInfoParcel adOverlayInfoParcel, boolean notifyOverlayOpened, ne0 tracker) {
        Activity activity;
        if (adOverlayInfoParcel.D == 4 && adOverlayInfoParcel.v == null) {
            AdClickListener clickListener = adOverlayInfoParcel.u;
            if (clickListener != null) {
                clickListener.onAdClicked();
            }
            q90 overlayListener = adOverlayInfoParcel.N;
            if (overlayListener != null) {
                overlayListener.H();
            }
            activity = adOverlayInfoParcel.w.h();
            LauncherIntentInfo info = adOverlayInfoParcel.t;
            // When the launcher info asks to open in the app and an activity is obtained through
            // the parcel's w field, that activity replaces the given context for the launch.
            if (info != null && info.openInApp && activity != null) {
                context = activity;
            }
            AdRuntime runtime = AdRuntime.instance;
            AppServices launcher = runtime.appServices;
            // The boolean result is discarded; a null info is only logged inside
            // openLauncherOverlay. The parcel's B is passed as the launch callback and the info's
            // reporter as the reporter.
            openLauncherOverlay(context, info, adOverlayInfoParcel.B, info != null ? info.reporter : null, tracker, adOverlayInfoParcel.J);
            return;
        }
        Intent intent = new Intent();
        // The intent is explicit to AdActivity. The parcel travels inside a one-entry Bundle
        // stored under the same key as the bundle extra itself.
        intent.setClassName(context, "com.google.android.gms.ads.AdActivity");
        intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", adOverlayInfoParcel.F.w);
        intent.putExtra("shouldCallOnOverlayOpened", notifyOverlayOpened);
        Bundle bundle2 = new Bundle(1);
        bundle2.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", adOverlayInfoParcel);
        intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle2);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ql flag = vl.Re;
        AdConfig config = AdConfig.instance;
        // When the Re config flag is on, the start goes through the tracked variant with the
        // tracker and the parcel's J value; otherwise it is a plain start. The cast expects the
        // flag map to hold a Boolean for this key.
        if (((Boolean) config.flags.get(flag)).booleanValue()) {
            ShellRunner runner = AdRuntime.instance.shellRunner;
            ShellRunner.startActivityTracked(context, intent, tracker, adOverlayInfoParcel.J);
            return;
        }
        ShellRunner runner = AdRuntime.instance.shellRunner;
        ShellRunner.startActivity(context, intent);
    }

    /**
     * Has two paths. With openInApp, the intent's data URI is handed to shellRunner.openUri and
     * success means a result of 5; an ActivityNotFoundException forces 6, and the reporter gets
     * the raw code either way. Otherwise the intent is started directly, and the reporter learns
     * true or false depending on whether an activity was found.
     */
    public static final boolean launchIntent(
            Context context,
            Intent intent,
            LaunchCallback callback,
            LaunchReporter reporter,
            boolean openInApp,
            ne0 tracker,
            String trackingId,
            Bundle extras) {
        if (openInApp) {
            Uri data = intent.getData();
            int result;
            try {
                result = AdRuntime.instance.shellRunner.openUri(context, data, extras);
                // onLaunched runs whenever openUri returns without throwing, whatever result code
                // it gave.
                if (callback != null) {
                    callback.onLaunched();
                }
            } catch (ActivityNotFoundException e) {
                String message = e.getMessage();
                int level = DebugLog.level;
                AdLogger.warn(message);
                result = 6;
            }
            if (reporter != null) {
                reporter.reportResult(result);
            }
            // Example: openUri returning 5 gives true, while any other code gives false even
            // though the callback has already fired. A throw also gives false, through code 6.
            return result == 5;
        }

        try {
            // toURI is used only for the verbose log line.
            String intentUri = intent.toURI();
            DebugLog.verbose("Launching an intent: " + intentUri);
            AdConfig config = AdConfig.instance;
            if (((Boolean) config.flags.get(vl.Re)).booleanValue()) {
                ShellRunner runner = AdRuntime.instance.shellRunner;
                ShellRunner.startActivityTracked(context, intent, tracker, trackingId);
            } else {
                ShellRunner runner = AdRuntime.instance.shellRunner;
                ShellRunner.startActivity(context, intent);
            }
            // The callback and reporter run only after the start call returns. An
            // ActivityNotFoundException reports false, and other exceptions propagate to the
            // caller.
            if (callback != null) {
                callback.onLaunched();
            }
            if (reporter != null) {
                reporter.reportLaunched(true);
            }
            return true;
        } catch (ActivityNotFoundException e2) {
            String message = e2.getMessage();
            int level = DebugLog.level;
            AdLogger.warn(message);
            if (reporter != null) {
                reporter.reportLaunched(false);
            }
            return false;
        }
    }
    /**
     * Returns false without launching when info is null, when it has neither an intent nor a URL,
     * or when its component name cannot be split. A ready-made intent in info is used as is.
     * Otherwise a VIEW intent is built from the URL, optional MIME type, package, component and
     * flags. Both routes end in launchIntent with info's openInApp flag and extras.
     */
    public static final boolean openLauncherOverlay(
        Context context,
        LauncherIntentInfo info,
        LaunchCallback callback,
        LaunchReporter reporter,
        ne0 tracker,
        String trackingId)
    {
        int flags = 0;
        if (info == null) {
            int level = DebugLog.level;
            AdLogger.warn("No intent data for launcher overlay.");
            return false;
        }
        vl.a(context);
        Intent intent = info.intent;
        if (intent != null) {
           return launchIntent(context, intent, callback, reporter, info.openInApp, tracker, trackingId, info.extras);
       } else {
            Intent viewIntent = new Intent();
            String url = info.url;
            if (TextUtils.isEmpty(url)) {
                int level = DebugLog.level;
                AdLogger.warn("Open GMSG did not contain a URL.");
                return false;
            }
            String mimeType = info.mimeType;
            // setDataAndType is needed when a MIME type exists because Intent.setData clears any
            // type already set, and setType clears the data.
            if (!TextUtils.isEmpty(mimeType)) {
                viewIntent.setDataAndType(Uri.parse(url), mimeType);
            } else {
                viewIntent.setData(Uri.parse(url));
            }

            viewIntent.setAction("android.intent.action.VIEW");
            String packageName = info.packageName;
            if (!TextUtils.isEmpty(packageName)) {
                viewIntent.setPackage(packageName);
            }
            String component = info.componentName;
            if (!TextUtils.isEmpty(component)) {
                // Split limit 2 keeps any further slashes in the class part: "pkg/Cls" gives
                // package pkg and class Cls, while "pkg" alone yields one part and aborts the
                // launch.
                String[] parts = component.split("/", 2);
                if (parts.length < 2) {
                    int level = DebugLog.level;
                    AdLogger.warn("Could not parse component name from open GMSG: ".concat(component));
                    return false;
                }
                viewIntent.setClassName(parts[0], parts[1]);
            }
            String flagsValue = info.flags;
            // An unparseable value such as "abc" is logged and flags stays 0, so addFlags(0)
            // leaves the intent unchanged.
            if (!TextUtils.isEmpty(flagsValue)) {
                try {
                    flags = Integer.parseInt(flagsValue);
                } catch (NumberFormatException unused) {
                    int level = DebugLog.level;
                    AdLogger.warn("Could not parse intent flags.");
                }
                viewIntent.addFlags(flags);
            }
            ql flag = vl.F5;
            AdConfig config = AdConfig.instance;
            // F5 takes priority over E5. When F5 is on, the intent gets NEW_TASK and the
            // custom-tabs opt-out extra, and E5 is never consulted; only when F5 is off can E5 add
            // custom-tabs extras through shellRunner.
            if (((Boolean) config.flags.get(flag)).booleanValue()) {
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                viewIntent.putExtra("android.support.customtabs.extra.user_opt_out", true);
            } else {
                ql flag2 = vl.E5;
                if (((Boolean) config.flags.get(flag2)).booleanValue()) {
                    ShellRunner runner = AdRuntime.instance.shellRunner;
                    ShellRunner.addCustomTabsExtras(context, viewIntent);
                }
            }

            return launchIntent(context, viewIntent, callback, reporter, info.openInApp, tracker, trackingId, info.extras);
        }
    }
    public static AppServices secondInstance;
    /**
     * Returns the platform's current data network type, one of the TelephonyManager NETWORK_TYPE_*
     * constants.
     */
    public int getNetworkType2(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getNetworkType();
    }
    public int getPhoneType(Context context, TelephonyManager manager) {
        return 3;
    }
    public static AppServices firstInstance;
    @Override
    public int queryState(Context context, String permission, boolean exported) {
        return ModuleVersions.remoteVersion(context, permission, exported);
    }
    @Override
    public void accept(Object instance, Object arg) {
        try {
            BaseClient holder = (AppSetClient) instance;
            TaskCompletionSource taskSource = (TaskCompletionSource) arg;
            AppSetService service = (AppSetService) holder.getService();
            AppSetCallback callback = new AppSetCallback(taskSource);

            Parcel data = Parcel.obtain();
            data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
            int version = AppSetConstants.version;
            data.writeInt(1);
            ParcelHeaders.finishHeader(data, ParcelHeaders.beginHeader(data, 20293));
            data.writeStrongBinder(callback);

            Parcel reply = Parcel.obtain();
            try {
                // Code 1 with flags 0 makes a synchronous call; readException rethrows any
                // exception the remote side wrote into reply.
                service.remote.transact(1, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            // Any failure, including a ClassCastException from the casts above or a
            // RemoteException, is rethrown as the same object without being wrapped or declared.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object get2() {
        // kind 0 yields MonitorTask(28) and every other kind yields MonitorTask(29), as a new
        // object on each call.
        switch (this.kind) {
            case 0:
                return new MonitorTask(28);
            default:
                return new MonitorTask(29);
        }
    }

    @Override
    public int checkFlag(Context context, String flag) {
        // Delegates to ModuleVersions.localVersion; compareCounts stores this value as res.a.
        return ModuleVersions.localVersion(context, flag);
    }

    @Override
    public void logDiagnostic() {
        // kind 25 logs nothing, and every other kind writes the diagnostic tag at debug level.
        switch (this.kind) {
            case 25:
                return;
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
                return;
        }
    }

    @Override
    public void logInstallResult(int resultCode, Object payload) {
        // kind 25 suppresses all logging. Otherwise the code is mapped to a name, and codes
        // without one (0, 9 or above 11) log an empty message.
        switch (this.kind) {
            case 25:
                return;
            default:
                String message = "";
                switch (resultCode) {
                    case 1:
                        message = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        message = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        message = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        message = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        message = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        message = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 10:
                        message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                }

                // Codes 6, 7 and 8 log at error level with payload cast to Throwable, so payload
                // must be a Throwable or null for them. Other codes log at debug and ignore
                // payload.
                if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
                    Log.d("ProfileInstaller", message);
                } else {
                    Log.e("ProfileInstaller", message, (Throwable) payload);
                }
                return;
        }
    }

    @Override
    public Object get() {
        // Each call creates a new single-thread executor and wraps it in Executor2 with 2. Nothing
        // here keeps a reference to it.
        return new Executor2(2, Executors.newSingleThreadExecutor());
    }

    /**
     * Missing or unparseable values fall back per field: 0 for most numbers, -1 for both CPU
     * percentages and latency, null for temperature, and fixed labels for blank strings.
     */
    public DeviceStatusMetrics collectDeviceStats(Context context, boolean measureNetwork) {
        Map stats = DeviceStats.collectStats(context);
        // Latency entries are merged over the base stats, so a key present in both takes the
        // latency value. Any exception leaves the base map in use.
        if (measureNetwork) {
            try {
                Map latency = DeviceStats.measureLatency(context);
                LinkedHashMap merged = new LinkedHashMap<>(stats);
                merged.putAll(latency);
                stats = merged;
            } catch (Exception ignored) {
                // If latency measurement fails, continue with existing stats
            }
        }

        // Storage figures live in a nested map under internalStorage. If that entry is absent or
        // not a Map, an empty map makes every storage field read 0.
        Object internalStorageValue = stats.get("internalStorage");
        Map internalMap = internalStorageValue instanceof Map ? (Map) internalStorageValue : null;
        Map internal = internalMap != null ? internalMap : MapsKt.emptyMap();

        // Example: a usedBytes of 1024 or "1024" gives 1024, while "1.5" or a missing key gives 0.
        long used = toLongOr(this, internal.get("usedBytes"));
        long free = toLongOr(this, internal.get("freeBytes"));
        long total = toLongOr(this, internal.get("totalBytes"));
        double usedStoragePercent = toDoubleOr(internal.get("usedPercent"), 0.0);
        double cpuLoad = toDoubleOr(stats.get("cpuLoadPercent"), -1.0);

        double batteryPercent = toDoubleOr(stats.get("batteryPercent"), 0.0);
        // Only a Boolean true counts; the string "true" is not equal to it and yields false.
        boolean isCharging = Intrinsics.areEqual(stats.get("isCharging"), true);
        // Null only when the key is missing or mapped to null; a present but unparseable value
        // becomes 0.0.
        Double tempCelsius = stats.get("temperatureCelsius") != null
                ? Double.valueOf(toDoubleOr(stats.get("temperatureCelsius"), 0.0))
                : null;
        // Null, empty or whitespace-only technology becomes "Battery".
        Object techValue = stats.get("technology");
        String tech = techValue != null ? techValue.toString() : null;
        if (tech == null) {
            tech = "";
        }
        if (StringsKt.isBlank(tech)) {
            tech = "Battery";
        }

        double usedRamPercent = toDoubleOr(stats.get("usedRamPercent"), 0.0);
        long usedRamBytes = toLongOr(this, stats.get("usedRamBytes"));
        long totalRamBytes = toLongOr(this, stats.get("totalRamBytes"));
        double cpuUsage = toDoubleOr(stats.get("cpuPercent"), -1.0);

        // Int fields accept a Number, which is truncated, or a string that parses as an integer:
        // "2400" gives 2400, but "2400.5" or a missing key gives 0. The same rule repeats for
        // maxFreqMhz, coreCount and signalDbm.
        Object currentFreqValue = stats.get("curFreqMhz");
        int currentFreq = currentFreqValue instanceof Number
                ? ((Number) currentFreqValue).intValue()
                : (currentFreqValue != null
                ? (StringsKt.toIntOrNull(currentFreqValue.toString()) != null ? StringsKt.toIntOrNull(currentFreqValue.toString()).intValue() : 0)
                : 0);

        Object maxFreqValue = stats.get("maxFreqMhz");
        int maxFreq = maxFreqValue instanceof Number
                ? ((Number) maxFreqValue).intValue()
                : (maxFreqValue != null
                ? (StringsKt.toIntOrNull(maxFreqValue.toString()) != null ? StringsKt.toIntOrNull(maxFreqValue.toString()).intValue() : 0)
                : 0);

        Object coreCountValue = stats.get("coreCount");
        int coreCount = coreCountValue instanceof Number
                ? ((Number) coreCountValue).intValue()
                : (coreCountValue != null
                ? (StringsKt.toIntOrNull(coreCountValue.toString()) != null ? StringsKt.toIntOrNull(coreCountValue.toString()).intValue() : 0)
                : 0);

        // A blank network type becomes "unknown" and a blank signal type below becomes "none".
        Object networkTypeValue = stats.get("networkType");
        String networkType = networkTypeValue != null ? networkTypeValue.toString() : null;
        if (networkType == null) {
            networkType = "";
        }
        if (StringsKt.isBlank(networkType)) {
            networkType = "unknown";
        }

        Object signalTypeValue = stats.get("signalType");
        String signalType = signalTypeValue != null ? signalTypeValue.toString() : null;
        if (signalType == null) {
            signalType = "";
        }
        if (StringsKt.isBlank(signalType)) {
            signalType = "none";
        }

        // A missing or unparseable signal strength reads 0, not -1.
        Object signalDbmValue = stats.get("signalDbm");
        int signalDbm = signalDbmValue instanceof Number
                ? ((Number) signalDbmValue).intValue()
                : (signalDbmValue != null
                ? (StringsKt.toIntOrNull(signalDbmValue.toString()) != null ? StringsKt.toIntOrNull(signalDbmValue.toString()).intValue() : 0)
                : 0);

        // Unlike the other int fields, latency falls back to -1, so a measurement that was skipped
        // (measureNetwork false) or failed is not reported as 0 ms.
        Object latencyMsValue = stats.get("latencyMs");
        int latencyMs = -1;
        if (latencyMsValue instanceof Number) {
            latencyMs = ((Number) latencyMsValue).intValue();
        } else if (latencyMsValue != null) {
            String latencyStr = latencyMsValue.toString();
            Integer parsedLatency = latencyStr != null ? StringsKt.toIntOrNull(latencyStr) : null;
            latencyMs = parsedLatency != null ? parsedLatency : -1;
        }

        // A blank quality becomes "Unknown".
        Object networkQualityValue = stats.get("networkQuality");
        String networkQuality = networkQualityValue != null ? networkQualityValue.toString() : null;
        if (networkQuality == null) {
            networkQuality = "";
        }
        if (StringsKt.isBlank(networkQuality)) {
            networkQuality = "Unknown";
        }

        long timestamp = System.currentTimeMillis();

        // Argument order must match the DeviceStatusMetrics constructor exactly. Neighbouring
        // arguments often share a type, so a swap would still compile.
        return new DeviceStatusMetrics(
                batteryPercent,
                isCharging,
                tempCelsius,
                tech,
                usedStoragePercent,
                used,
                free,
                total,
                usedRamPercent,
                usedRamBytes,
                totalRamBytes,
                cpuLoad,
                cpuUsage,
                currentFreq,
                maxFreq,
                coreCount,
                networkType,
                signalType,
                signalDbm,
                latencyMs,
                networkQuality,
                timestamp
        );
    }

    /**
     * Returns a new list in the registrar's order. A component with a non-null name is rebuilt
     * with the same fields except its factory, which becomes an e_2 built from 5, the name and the
     * original component. Unnamed components are added unchanged.
     */
    public List wrapComponents(ComponentRegistrar registrar) {
        List list = registrar.getComponents();
        ArrayList out = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            ComponentSpec component = (ComponentSpec) iterator.next();
            String name = component.name;
            if (name != null) {
                com.google.firebase.messaging.e_2 futureWrapper = new com.google.firebase.messaging.e_2(5, name, component);
                component = new ComponentSpec(name, component.providedInterfaces, component.dependencies, component.instantiation, component.type, futureWrapper, component.publishedEvents);
            }
            out.add(component);
        }
        return out;
    }

    /**
     * kind 7 treats the preference as an EditTextPreference and every other kind as a
     * ListPreference, so passing the other type throws ClassCastException.
     */
    public CharSequence getSummary(Preference preference) {
        int type = this.kind;
        switch (type) {
            case 7:
                EditTextPreference etp = (EditTextPreference) preference;
                if (TextUtils.isEmpty(etp.getText())) {
                    // Null or empty text shows the not_set string instead of a blank summary.
                    return etp.t.getString(R.string.not_set);
                }
                return etp.getText();
            default:
                ListPreference listPref = (ListPreference) preference;
                CharSequence[] entries = listPref.Q;
                // The entry is read only when the index from k is non-negative and the entries
                // array exists. Otherwise, or when that entry is empty, the summary is not_set.
                int selectedIndex = listPref.k(listPref.S);
                CharSequence summary = TextUtils.isEmpty((selectedIndex >= 0 && entries != null) ? entries[selectedIndex] : null)
                        ? listPref.t.getString(R.string.not_set)
                        : (selectedIndex >= 0 && entries != null ? entries[selectedIndex] : null);
                return summary;
        }
    }

    /**
     * Stores the checkFlag count in res.a and the queryState count in res.b. res.c becomes -1 when
     * the checkFlag count wins, 1 when the queryState count wins, and is left unassigned or 0 when
     * neither does. kind decides the query order and whether both are always asked.
     */
    public w0 compareCounts(Context context, String permissionA, VersionSource resolver) {
        switch (this.kind) {
            // kind 15 asks queryState first and stops when it is non-zero, leaving res.a
            // unassigned and setting c to 1.
            case 15: {
                w0 res = new w0();
                int denyCount = resolver.queryState(context, permissionA, true);
                res.b = denyCount;
                if (denyCount != 0) {
                    res.c = 1;
                } else {
                    int grantCount = resolver.checkFlag(context, permissionA);
                    res.a = grantCount;
                    if (grantCount != 0) {
                        res.c = -1;
                    }
                }
                return res;
            }
            // kind 16 mirrors 15: checkFlag goes first, and a non-zero count ends the lookup with
            // c = -1.
            case 16: {
                w0 res = new w0();
                int grantCount = resolver.checkFlag(context, permissionA);
                res.a = grantCount;
                if (grantCount != 0) {
                    res.c = -1;
                } else {
                    int denyCount = resolver.queryState(context, permissionA, true);
                    res.b = denyCount;
                    if (denyCount != 0) {
                        res.c = 1;
                    }
                }
                return res;
            }
            // kind 17 always queries both, and ties go to checkFlag. Example: counts 3 and 5 give
            // c = 1, 4 and 4 give c = -1, and 0 and 0 give c = 0.
            case 17: {
                w0 res = new w0();
                int grantCount = resolver.checkFlag(context, permissionA);
                res.a = grantCount;
                int denyCount = resolver.queryState(context, permissionA, true);
                res.b = denyCount;
                if (grantCount == 0 && denyCount == 0) {
                    res.c = 0;
                } else {
                    res.c = grantCount >= denyCount ? -1 : 1;
                }
                return res;
            }
            // The default also queries both, but passes exported false to queryState whenever
            // checkFlag returned non-zero, and true otherwise. The comparison then follows kind
            // 17.
            default: {
                w0 res = new w0();
                int grantCount = resolver.checkFlag(context, permissionA);
                res.a = grantCount;
                int denyCount = grantCount != 0
                        ? resolver.queryState(context, permissionA, false)
                        : resolver.queryState(context, permissionA, true);
                res.b = denyCount;
                if (grantCount == 0 && denyCount == 0) {
                    res.c = 0;
                } else {
                    res.c = grantCount >= denyCount ? -1 : 1;
                }
                return res;
            }
        }
    }

    public CookieManager getCookieManager() {
        AdRuntime runtime = AdRuntime.instance;
        ShellRunner runner = runtime.shellRunner;
        int myUid = android.os.Process.myUid();
        // Uid 0 (root) and 1000 (system) return null without touching CookieManager.
        if (myUid == 0 || myUid == 1000) {
            return null;
        }
        try {
            // Any Throwable from getInstance is logged, reported under a fixed tag and turned into
            // null, so callers must handle a null manager.
            return CookieManager.getInstance();
        } catch (Throwable th) {
            int level = DebugLog.level;
            AdLogger.error("Failed to obtain CookieManager.", th);
            runtime.errorReporter.report("ApiLevelUtil.getCookieManager", th);
            return null;
        }
    }

    public f10 createWebView(x00 ctx, mj resolver, boolean debug, li0 client) {
        return new f10(ctx, resolver, debug, client);
    }
    public int getAudioMode(AudioManager audioManager) {
        return 0;
    }

    // Rethrows checked exceptions from the binder call without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type lets callers write throw sneakyThrow(...) to satisfy the
        // compiler.
        throw (T) thrown;
    }

}
