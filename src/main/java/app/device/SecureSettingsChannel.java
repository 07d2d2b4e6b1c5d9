/*
 * Serves Flutter calls that read and change Android settings tables and system properties.
 * onMethodCall answers access checks at once and turns other known methods into task objects built
 * with this channel, then runs them on a new thread. Shell commands go to the first available
 * backend in a fixed order: Shizuku, then root, then a connected wireless ADB. Reads try the
 * ContentResolver first and fall back to the shell, and each write checks success by reading the
 * value back.
 */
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

public final class SecureSettingsChannel implements MethodChannel.MethodCallHandler {
    public final MainActivity activity;
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public final Handler mainHandler;

    public SecureSettingsChannel(MainActivity activity) {
        this.activity = activity;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Trims and lowercases the name. Any value other than system or secure, including blank or
     * unknown names, maps to "global": " Secure " gives "secure" and "foo" gives "global".
     */
    public static String normalizeNamespace(String namespace) {
        String lowerCase = StringsKt.trim(namespace).toString().toLowerCase(Locale.ROOT);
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

    private static String shellQuote(String text) {
        // Wraps the text in single quotes and turns each embedded quote into '\'' (close, escaped
        // quote, reopen), so it's becomes 'it'\''s' and reaches the shell as one literal word.
        return bn1.m("'", StringsKt.replace(text, "'", "'\\''", false), "'");
    }

    public final void runAsync(MethodChannel.Result result, Task task) {
        // Starts a new thread for every call, with no pool; the task, this channel and the result
        // go to the runnable that thread runs.
        new Thread(new androidx.fragment.app.d_2(9, task, this, result)).start();
    }

    public final boolean hasAppWriteSecurePermission() {
        // Checks whether the app itself holds the permission, unlike hasShellAccess, which checks
        // for a privileged shell.
        return ContextCompat.checkSelfPermission(this.activity, "android.permission.WRITE_SECURE_SETTINGS") == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean hasShellAccess() {
        MainActivity mainActivity = this.activity;
        ShizukuStatus connectionStateShizukuStatus = ApkInstaller.getShizukuStatus(mainActivity);
        ShizukuStatus connectionState = ShizukuStatus.AVAILABLE;
        // Returns true as soon as any backend is usable, in the same order runShellCommand tries
        // them.
        if (connectionStateShizukuStatus != connectionState && !ApkInstaller.isRootGranted()) {
            DeviceInfo adbHelper = DeviceInfo.INSTANCE;
            if (!adbHelper.getInstance(mainActivity).isConnected()) {
                return false;
            }
        }
        return true;
    }

    public final String runShellCommand(String command) {
        MainActivity mainActivity = this.activity;
        // Takes the first usable backend and does not try the next one if a command fails.
        if (ApkInstaller.getShizukuStatus(mainActivity) == ShizukuStatus.AVAILABLE) {
            return ApkInstaller.runShizukuCommand(command).output;
        }
        if (ApkInstaller.isRootGranted()) {
            return ApkInstaller.runSuCommand(command).output;
        }
        DeviceInfo adbHelper = DeviceInfo.INSTANCE;
        if (adbHelper.getInstance(mainActivity).isConnected()) {
            return adbHelper.getInstance(mainActivity).execute(command);
        }
        Logger.error("Shizuku, Root veya Kablosuz ADB gerekli");
        // Returns null when no backend is usable, after logging an error.
        return null;
    }

    @Override // io.flutter.plugin.common.MethodChannel.MethodCallHandler
    public final void onMethodCall(MethodCall methodCall, final MethodChannel.Result result) {
        methodCall.getClass();
        result.getClass();
        String method = methodCall.method;
        // A null method name skips the switch and is reported as not implemented.
        if (method != null) {
            Task task = null;
            String strT = "";
            switch (method) {
                case "hasWriteSecureSettings":
                // Both names answer with the shell-access check, not the app's own permission.
                case "hasPrivilegedAccess":
                    result.success(Boolean.valueOf(hasShellAccess()));
                    return;
                case "hasAppWriteSecureSettings":
                    result.success(Boolean.valueOf(hasAppWriteSecurePermission()));
                    return;
                case "grantWriteSecureSettings":
                    // Answers with the same shell-access check as hasWriteSecureSettings.
                    result.success(Boolean.valueOf(hasShellAccess()));
                    return;
                case "revokeWriteSecureSettings":
                    task = new ShellPropertyReader(this, 0);
                    break;
                case "applyBootActions":
                    List list = (List) methodCall.argument("actions");
                    if (list == null) {
                        // A missing actions list becomes an empty list rather than an error.
                        list = CollectionsKt.emptyList();
                    }
                    task = new SecureSettingsTask(this, list, 1);
                    break;
                case "listSettings":
                    String listNamespace = (String) methodCall.argument("namespace");
                    if (listNamespace == null) {
                        // The namespace defaults to "global" when the argument is missing.
                        listNamespace = "global";
                    }
                    task = new SecureSettingsTask(this, listNamespace, 0);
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
                case "getSetting":
                    String getNamespace = (String) methodCall.argument("namespace");
                    if (getNamespace == null) {
                        getNamespace = "global";
                    }
                    String getKey = (String) methodCall.argument("key");
                    if (getKey != null) {
                        strT = getKey;
                    }
                    // strT starts as "", so a missing key falls into this blank check.
                    if (StringsKt.isBlank(strT)) {
                        result.error("INVALID", "key required", null);
                        return;
                    }
                    // MixedTask gets a kind number (0 here, 1 for deleteSetting, 2 for
                    // putProperty) and two strings.
                    task = new MixedTask(0, this, getNamespace, strT);
                    break;
                case "putSetting":
                    String putNamespace = (String) methodCall.argument("namespace");
                    if (putNamespace == null) {
                        putNamespace = "global";
                    }
                    String putKey = (String) methodCall.argument("key");
                    if (putKey == null) {
                        putKey = "";
                    }
                    String putValue = (String) methodCall.argument("value");
                    if (putValue == null) {
                        putValue = "";
                    }
                    if (StringsKt.isBlank(putKey)) {
                        result.error("INVALID", "key required", null);
                        return;
                    }
                    task = new PutSettingTask(this, putNamespace, putKey, putValue, 0);
                    break;
                case "deleteSetting":
                    String deleteNamespace = (String) methodCall.argument("namespace");
                    if (deleteNamespace == null) {
                        deleteNamespace = "global";
                    }
                    String deleteKey = (String) methodCall.argument("key");
                    if (deleteKey != null) {
                        strT = deleteKey;
                    }
                    if (StringsKt.isBlank(strT)) {
                        result.error("INVALID", "key required", null);
                        return;
                    }
                    task = new MixedTask(1, this, deleteNamespace, strT);
                    break;
                case "putProperty":
                    String propertyKey = (String) methodCall.argument("key");
                    if (propertyKey == null) {
                        propertyKey = "";
                    }
                    String propertyValue = (String) methodCall.argument("value");
                    if (propertyValue != null) {
                        strT = propertyValue;
                    }
                    // Only the key must be non-blank; a missing value becomes "".
                    if (StringsKt.isBlank(propertyKey)) {
                        result.error("INVALID", "key required", null);
                        return;
                    }
                    task = new MixedTask(2, this, propertyKey, strT);
                    break;
            }
            // task stays null for any method the switch does not name, and that falls through to
            // notImplemented.
            if (task != null) {
                runAsync(result, task);
                return;
            }
        }
        result.notImplemented();
    }

    /**
     * The namespace is normalized first, so an unknown name reads the global table. If the
     * resolver throws or returns null, the shell is tried when access exists. Shell output that is
     * empty or equals "null" in any case means no value; otherwise only the trimmed first line is
     * returned.
     */
    public final String readSetting(String namespace, String key) {
        String value;
        String normalized = normalizeNamespace(namespace);
        try {
            ContentResolver contentResolver = this.activity.getContentResolver();
            if (normalized.equals("secure")) {
                value = Settings.Secure.getString(contentResolver, key);
            } else if (normalized.equals("system")) {
                value = Settings.System.getString(contentResolver, key);
            } else {
                value = Settings.Global.getString(contentResolver, key);
            }
            // A null value falls through to the shell too, so an unset key costs one shell call
            // whenever access exists.
            if (value != null) {
                return value;
            }
        } catch (Exception unused) {
        }
        // Fall back to the shell when the content resolver gives nothing
        if (hasShellAccess()) {
            String output = StringsKt.trim(runShellCommand("settings get " + normalized + " " + shellQuote(key))).toString();
            if (output.length() != 0 && !output.equalsIgnoreCase("null")) {
                String firstLine = CollectionsKt.firstOrNull(StringsKt.lines(output));
                return firstLine != null ? StringsKt.trim(firstLine).toString() : null;
            }
        }
        return null;
    }

    /**
     * Requires shell access even when the app holds WRITE_SECURE_SETTINGS itself. Success means
     * the value read back equals the requested one exactly, so a value with surrounding spaces or
     * several lines reads back trimmed to one line and reports false.
     */
    public final boolean putSetting(String namespace, String key, String value) {
        if (!hasShellAccess()) {
            Logger.error("Shizuku, Root veya Kablosuz ADB gerekli");
            return false;
        }
        String normalized = normalizeNamespace(namespace);
        // Single-quote the value for the shell, escaping embedded single quotes
        String quotedValue = bn1.m("'", StringsKt.replace(value, "'", "'\\''", false), "'");
        // Builds, for example, settings put global 'key' 'value'.
        runShellCommand(StringBuilders.of("settings put ", normalized, " ", shellQuote(key), " ").append(quotedValue).toString());
        return Intrinsics.areEqual(readSetting(normalized, key), value);
    }

    public final boolean deleteSetting(String namespace, String key) {
        if (!hasShellAccess()) {
            Logger.error("Shizuku, Root veya Kablosuz ADB gerekli");
            return false;
        }
        String normalized = normalizeNamespace(namespace);
        runShellCommand("settings delete " + normalized + " " + shellQuote(key));
        // Success means neither the resolver nor the shell reports a value afterwards.
        return readSetting(normalized, key) == null;
    }

    /**
     * With shell access, getprop runs through the privileged shell with the name quoted. Otherwise
     * it runs directly from the app. Empty output or "null" gives null, and multi-line output
     * keeps the trimmed first line.
     */
    public final String getSystemProperty(String name) {
        String output;
        if (hasShellAccess()) {
            output = StringsKt.trim(runShellCommand("getprop ".concat(shellQuote(name)))).toString();
        } else {
            output = "";
            Process process = null;
            try {
                // The array form of exec bypasses shell parsing, so the name is passed as one
                // argument without quoting.
                process = Runtime.getRuntime().exec(new String[]{"getprop", name});
                InputStream inputStream = process.getInputStream();
                inputStream.getClass();
                Charset charset = Charsets.UTF_8;
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charset);
                output = StringsKt.trim(TextStreamsKt.readText(new BufferedReader(inputStreamReader, 8192))).toString();
            } catch (Exception unused) {
            } finally {
                // Destroying the process also closes its streams.
                if (process != null) process.destroy();
            }
        }
        // A failed exec leaves output as "", so it also returns null here.
        if (output.length() == 0 || output.equalsIgnoreCase("null")) {
            return null;
        }
        String firstLine = CollectionsKt.firstOrNull(StringsKt.lines(output));
        return firstLine != null ? StringsKt.trim(firstLine).toString() : null;
    }

    public final boolean putProperty(String name, String value) {
        if (!hasShellAccess()) {
            Logger.error("Shizuku, Root veya Kablosuz ADB gerekli");
            return false;
        }
        // Single-quote the value for the shell, escaping embedded single quotes
        String quotedValue = bn1.m("'", StringsKt.replace(value, "'", "'\\''", false), "'");
        // resetprop runs first; 2>&1 puts its error text into the output, and || true keeps the
        // command from failing when resetprop is missing or errors.
        String resetOutput = runShellCommand("resetprop " + shellQuote(name) + " " + quotedValue + " 2>&1 || true");
        // If resetprop already produced the value, setprop is skipped.
        if (Intrinsics.areEqual(getSystemProperty(name), value)) {
            return true;
        }
        runShellCommand("setprop " + shellQuote(name) + " " + quotedValue);
        // The resetprop output is logged only when the fallback path is taken.
        Log.i("SecureSettings", "putProperty resetOut=" + resetOutput);
        return Intrinsics.areEqual(getSystemProperty(name), value);
    }
}
