package app.device;

import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;

import builders.StringBuilders;
import com.obrato.MainActivity;
import com.google.android.gms.internal.ads.bn1;
import functions.Task;
import kotlin.collections.CollectionsKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import logging.Logger;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;

/**
 * Bridges Flutter calls for reading and writing Android settings tables and system properties.
 * Writes need a shell channel: Shizuku, root, or wireless ADB.
 */
public final class SecureSettingsChannel implements MethodChannel.MethodCallHandler {
    public final MainActivity activity;
    public final Handler mainHandler;

    public SecureSettingsChannel(MainActivity activity) {
        this.activity = activity;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Trims and lower-cases, then maps anything other than "system" or "secure" to "global". So "
     * Secure " gives "secure", while "foo" or "" quietly target the global table.
     */
    public static String normalizeNamespace(String str) {
        String lowerCase = StringsKt.trim(str).toString().toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        switch (lowerCase) {
            case "system":
                return "system";
            case "secure":
                return "secure";
            default:
                return "global";
        }
    }

    /**
     * Each embedded ' becomes '\'' (close quote, escaped quote, reopen), so a'b turns into a'\''b
     * before the outer quotes. The argument then reaches the shell as one literal word.
     */
    private static String shellQuote(String str) {
        return bn1.m("'", StringsKt.replace(str, "'", "'\\''", false), "'");
    }

    /**
     * Every call starts its own thread with no pool, so commands from overlapping calls can
     * interleave.
     */
    public final void runAsync(MethodChannel.Result result, Task task) {
        new Thread(new androidx.fragment.app.d_2(9, task, this, result)).start();
    }

    /**
     * Checks only this app's own grant of the permission, whatever shell channel is available.
     */
    public final boolean hasAppWriteSecurePermission() {
        return ContextCompat.checkSelfPermission(this.activity, "android.permission.WRITE_SECURE_SETTINGS") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True if any channel works. It checks in the same order runShellCommand uses, and Shizuku
     * short-circuits the root and ADB probes.
     */
    public final boolean hasShellAccess() {
        MainActivity mainActivity = this.activity;
        ShizukuStatus connectionStateShizukuStatus = ApkInstaller.getShizukuStatus(mainActivity);
        ShizukuStatus connectionState = ShizukuStatus.AVAILABLE;
        if (connectionStateShizukuStatus != connectionState && !ApkInstaller.isRootGranted()) {
            DeviceInfo adbHelper = DeviceInfo.INSTANCE;
            if (!adbHelper.getInstance(mainActivity).isConnected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The first available channel wins, even if its command then fails; there is no retry on the
     * next one. Returns null after logging a warning when no channel exists.
     */
    public final String runShellCommand(String str) {
        MainActivity mainActivity = this.activity;
        if (ApkInstaller.getShizukuStatus(mainActivity) == ShizukuStatus.AVAILABLE) {
            return ApkInstaller.runShizukuCommand(str).output;
        }
        if (ApkInstaller.isRootGranted()) {
            return ApkInstaller.runSuCommand(str).output;
        }
        DeviceInfo adbHelper = DeviceInfo.INSTANCE;
        if (adbHelper.getInstance(mainActivity).isConnected()) {
            return adbHelper.getInstance(mainActivity).execute(str);
        }
        Logger.warn("Shizuku, Root veya Kablosuz ADB gerekli");
        return null;
    }

    @Override // io.flutter.plugin.common.MethodChannel.MethodCallHandler
    public final void onMethodCall(MethodCall methodCall, final MethodChannel.Result result) {
        methodCall.getClass();
        result.getClass();
        String str = methodCall.method;
        // A null method name falls through to notImplemented.
        if (str != null) {
            Task task = null;
            // Shared empty default for the optional string argument. Only one case runs per call,
            // so sharing it is fine.
            String strT = "";
            switch (str) {
                // Both names report shell-channel access, not this app's own permission grant.
                case "hasWriteSecureSettings":
                case "hasPrivilegedAccess":
                    result.success(Boolean.valueOf(hasShellAccess()));
                    return;
                case "hasAppWriteSecureSettings":
                    result.success(Boolean.valueOf(hasAppWriteSecurePermission()));
                    return;
                case "grantWriteSecureSettings":
                    result.success(Boolean.valueOf(hasShellAccess()));
                    return;
                case "revokeWriteSecureSettings":
                    task = new ShellPropertyReader(this, 0);
                    break;
                case "applyBootActions":
                    // A missing list is treated as no actions rather than rejected.
                    List list = (List) methodCall.argument("actions");
                    if (list == null) {
                        list = CollectionsKt.emptyList();
                    }
                    task = new SecureSettingsTask(this, list, 1);
                    break;
                case "listSettings":
                    String str2 = (String) methodCall.argument("namespace");
                    if (str2 == null) {
                        str2 = "global";
                    }
                    task = new SecureSettingsTask(this, str2, 0);
                    break;
                case "listLinuxEnv":
                    task = new HostInfoSupplier(this, 2);
                    break;
                case "listJavaProperties":
                    task = new HostInfoSupplier(this, 1);
                    break;
                case "listProperties":
                    task = new ShellPropertyReader(this, 1);
                    break;
                // A missing or blank key is rejected synchronously, before any thread is started.
                case "getSetting":
                    String str3 = (String) methodCall.argument("namespace");
                    if (str3 == null) {
                        str3 = "global";
                    }
                    String str4 = (String) methodCall.argument("key");
                    if (str4 != null) {
                        strT = str4;
                    }
                    if (StringsKt.isBlank(strT)) {
                        result.error("INVALID", "key required", null);
                        return;
                    }
                    task = new MixedTask(0, this, str3, strT);
                    break;
                // Only the key must be non-blank; an empty value is passed through.
                case "putSetting":
                    String str5 = (String) methodCall.argument("namespace");
                    if (str5 == null) {
                        str5 = "global";
                    }
                    String str6 = (String) methodCall.argument("key");
                    if (str6 == null) {
                        str6 = "";
                    }
                    String str7 = (String) methodCall.argument("value");
                    if (str7 == null) {
                        str7 = "";
                    }
                    if (StringsKt.isBlank(str6)) {
                        result.error("INVALID", "key required", null);
                        return;
                    }
                    task = new PutSettingTask(this, str5, str6, str7, 0);
                    break;
                case "deleteSetting":
                    String str8 = (String) methodCall.argument("namespace");
                    if (str8 == null) {
                        str8 = "global";
                    }
                    String str9 = (String) methodCall.argument("key");
                    if (str9 != null) {
                        strT = str9;
                    }
                    if (StringsKt.isBlank(strT)) {
                        result.error("INVALID", "key required", null);
                        return;
                    }
                    task = new MixedTask(1, this, str8, strT);
                    break;
                case "putProperty":
                    String str10 = (String) methodCall.argument("key");
                    if (str10 == null) {
                        str10 = "";
                    }
                    String str11 = (String) methodCall.argument("value");
                    if (str11 != null) {
                        strT = str11;
                    }
                    if (StringsKt.isBlank(str10)) {
                        result.error("INVALID", "key required", null);
                        return;
                    }
                    task = new MixedTask(2, this, str10, strT);
                    break;
            }
            // Only cases that built a task reach the background path; unknown names leave task
            // null.
            if (task != null) {
                runAsync(result, task);
                return;
            }
        }
        result.notImplemented();
    }

    /**
     * Tries the content resolver first. A null result or any exception falls back to the shell, if
     * one is available.
     */
    public final String readSetting(String str, String str2) {
        String strGetString;
        String strNormalizeNamespace = normalizeNamespace(str);
        try {
            ContentResolver contentResolver = this.activity.getContentResolver();
            if (strNormalizeNamespace.equals("secure")) {
                strGetString = Settings.Secure.getString(contentResolver, str2);
            } else if (strNormalizeNamespace.equals("system")) {
                strGetString = Settings.System.getString(contentResolver, str2);
            } else {
                strGetString = Settings.Global.getString(contentResolver, str2);
            }
            if (strGetString != null) {
                return strGetString;
            }
        } catch (Exception unused) {
        }
        // Fall back to the shell when the content resolver gives nothing
        if (hasShellAccess()) {
            // The namespace needs no quoting because normalizeNamespace limits it to three fixed
            // words.
            String str3 = StringsKt.trim(runShellCommand("settings get " + strNormalizeNamespace + " " + shellQuote(str2))).toString();
            // Empty output or the text "null" in any case counts as absent. For multi-line output,
            // only the trimmed first line is returned.
            if (str3.length() != 0 && !str3.equalsIgnoreCase("null")) {
                String str4 = CollectionsKt.firstOrNull(StringsKt.lines(str3));
                return str4 != null ? StringsKt.trim(str4).toString() : null;
            }
        }
        return null;
    }

    /**
     * Success comes from reading the value back. Because readSetting trims, keeps one line, and
     * maps "" and "null" to null, an empty value always reports false.
     */
    public final boolean putSetting(String str, String str2, String str3) {
        if (!hasShellAccess()) {
            Logger.warn("Shizuku, Root veya Kablosuz ADB gerekli");
            return false;
        }
        String strNormalizeNamespace = normalizeNamespace(str);
        // Single-quote the value for the shell, escaping embedded single quotes
        String str4 = bn1.m("'", StringsKt.replace(str3, "'", "'\\''", false), "'");
        // The command's output is ignored; the read-back below is the only success signal.
        runShellCommand(StringBuilders.of("settings put ", strNormalizeNamespace, " ", shellQuote(str2), " ").append(str4).toString());
        return Intrinsics.areEqual(readSetting(strNormalizeNamespace, str2), str3);
    }

    public final boolean deleteSetting(String str, String str2) {
        if (!hasShellAccess()) {
            Logger.warn("Shizuku, Root veya Kablosuz ADB gerekli");
            return false;
        }
        String strNormalizeNamespace = normalizeNamespace(str);
        runShellCommand("settings delete " + strNormalizeNamespace + " " + shellQuote(str2));
        // Reports success when the key reads back as absent by either path.
        return readSetting(strNormalizeNamespace, str2) == null;
    }

    /**
     * Returns null for empty or "null" output; otherwise the trimmed first line.
     */
    public final String getSystemProperty(String str) {
        String strRun;
        if (hasShellAccess()) {
            strRun = StringsKt.trim(runShellCommand("getprop ".concat(shellQuote(str)))).toString();
        } else {
            strRun = "";
            Process process = null;
            try {
                // The array form runs getprop without a shell, so the key needs no quoting here.
                // Any failure leaves the empty default.
                process = Runtime.getRuntime().exec(new String[]{"getprop", str});
                InputStream inputStream = process.getInputStream();
                inputStream.getClass();
                Charset charset = Charsets.UTF_8;
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charset);
                strRun = StringsKt.trim(TextStreamsKt.readText(new BufferedReader(inputStreamReader, 8192))).toString();
            } catch (Exception unused) {
            } finally {
                // Destroying the process also closes its streams.
                if (process != null) process.destroy();
            }
        }
        if (strRun.length() == 0 || strRun.equalsIgnoreCase("null")) {
            return null;
        }
        String str2 = CollectionsKt.firstOrNull(StringsKt.lines(strRun));
        return str2 != null ? StringsKt.trim(str2).toString() : null;
    }

    /**
     * Tries resetprop first, then setprop, verifying by read-back after each. As with putSetting,
     * an empty value always reports false.
     */
    public final boolean putProperty(String str, String str2) {
        if (!hasShellAccess()) {
            Logger.warn("Shizuku, Root veya Kablosuz ADB gerekli");
            return false;
        }
        // Single-quote the value for the shell, escaping embedded single quotes
        String strQuoted = bn1.m("'", StringsKt.replace(str2, "'", "'\\''", false), "'");
        // Stderr is merged and "|| true" makes the exit status irrelevant; only the read-back
        // decides.
        String strRun2 = runShellCommand("resetprop " + shellQuote(str) + " " + strQuoted + " 2>&1 || true");
        if (Intrinsics.areEqual(getSystemProperty(str), str2)) {
            return true;
        }
        runShellCommand("setprop " + shellQuote(str) + " " + strQuoted);
        // The resetprop output is logged only when the fallback was needed.
        Log.i("SecureSettings", "putProperty resetOut=" + strRun2);
        return Intrinsics.areEqual(getSystemProperty(str), str2);
    }
}
