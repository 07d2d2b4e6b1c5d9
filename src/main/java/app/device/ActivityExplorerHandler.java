/*
 * Answers Flutter method-channel calls that do the following: list a package's activities, launch
 * an activity directly or through su, and list installed apps. Other calls clear the cached JSON
 * files, probe for an executable su, and pin or broadcast home-screen shortcuts. onMethodCall
 * dispatches on the method name and validates arguments. It then either answers the Result at once
 * or starts a new thread for the package listings. loadActivities posts its answer back through a
 * Handler on the main looper. Unknown or null method names get notImplemented. All work goes
 * through the MainActivity given to the constructor, which serves as the Context.
 */
package app.device;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.obrato.MainActivity;
import com.google.android.gms.internal.measurement.s0_2;
import builders.StringBuilders;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.text.StringsKt;

public final class ActivityExplorerHandler implements MethodChannel.MethodCallHandler {
    /**
     * Context for package queries, launches, shortcut requests and the cache directory;
     * loadActivities also reads it through its handler argument.
     */
    public final MainActivity activity;

    public ActivityExplorerHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Context context = this.activity;
        String method = call.method;
        if (method != null) {
            switch (method) {
                case "getActivities":
                    String packageName = (String) call.argument("packageName");
                    Boolean bool = (Boolean) call.argument("includeNonExported");
                    // A missing flag includes non-exported activities too; only an explicit false
                    // limits the list to exported ones.
                    final boolean shouldIncludeNonExported = bool == null ? true : bool.booleanValue();
                    // An empty or missing packageName is rejected before any thread starts.
                    if (packageName != null && packageName.length() != 0) {
                        // The package query runs on a new thread, with the Result carried along in
                        // DeferredCall.
                        new Thread(new DeferredCall(this, packageName, shouldIncludeNonExported, result)).start();
                        return;
                    } else {
                        result.error("INVALID_PARAMS", "packageName is required", null);
                        return;
                    }
                case "launchActivity":
                    String packageName2 = (String) call.argument("packageName");
                    String className = (String) call.argument("className");
                    Boolean bool2 = (Boolean) call.argument("asRoot");
                    // The su launch happens only when asRoot is explicitly true.
                    final boolean shouldStartAsRoot = bool2 == null ? false : bool2.booleanValue();
                    if (packageName2 != null && packageName2.length() != 0 && className != null && className.length() != 0) {
                        try {
                            if (shouldStartAsRoot) {
                                // startActivityAsRoot blocks until the su command ends; a positive
                                // exit code surfaces as a RuntimeException, which the generic
                                // catch below reports as UNKNOWN_ERROR.
                                startActivityAsRoot(packageName2, className);
                                result.success(true);
                                return;
                            } else {
                                Intent intent = new Intent();
                                intent.setComponent(new ComponentName(packageName2, className));
                                // NEW_TASK starts the target in its own task rather than on this
                                // app's back stack.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                result.success(true);
                                return;
                            }
                        } catch (ActivityNotFoundException e) {
                            result.error("NOT_FOUND", "Activity not found", "Package: " + packageName2 + ", Class: " + className);
                            return;
                        } catch (SecurityException e2) {
                            String message = e2.getMessage();
                            result.error("SECURITY_ERROR", "Activity is not exported or requires special permissions", StringBuilders.of("Package: ", packageName2, ", Class: ", className, "\nError: ").append(message).toString());
                            return;
                        } catch (Exception e3) {
                            String message2 = e3.getMessage();
                            result.error("UNKNOWN_ERROR", "Failed to launch activity", StringBuilders.of("Package: ", packageName2, ", Class: ", className, "\nError: ").append(message2).toString());
                            return;
                        }
                    }
                    // Reached only when packageName or className is missing or empty.
                    result.error("INVALID_PARAMS", "packageName and className are required", null);
                    return;
                case "getInstalledApps":
                    Boolean bool3 = (Boolean) call.argument("includeUserApps");
                    // By default user apps are included and the cached list is reused unless
                    // forceRefresh is true.
                    final boolean shouldIncludeUserApps = bool3 == null ? true : bool3.booleanValue();
                    Boolean bool4 = (Boolean) call.argument("forceRefresh");
                    final boolean shouldForce = bool4 == null ? false : bool4.booleanValue();
                    // The listing runs on a new thread; ListLoaderRunnable receives both flags and
                    // the Result.
                    new Thread(new ListLoaderRunnable(shouldForce, this, shouldIncludeUserApps, result)).start();
                    return;
                case "invalidateCache":
                    // Only the direct children of the json folder under the external files
                    // directory are deleted. listFiles gives null when that folder is missing, and
                    // success is still reported.
                    File jsonDir = new File(context.getExternalFilesDir(null), "json");
                    File[] files = jsonDir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            file.delete();
                        }
                    }
                    result.success(true);
                    return;
                case "detectRoot":
                    try {
                        // Any exception while probing is logged and answered as false, so Dart
                        // never receives an error from this call.
                        result.success(Boolean.valueOf(isRootAvailable()));
                        return;
                    } catch (Exception e4) {
                        Log.e("ActivityExplorer", "Error detecting root: " + e4.getMessage());
                        result.success(false);
                        return;
                    }
                case "createShortcut":
                    String packageName3 = (String) call.argument("packageName");
                    String className2 = (String) call.argument("className");
                    String label = (String) call.argument("activityName");
                    // All three strings must be non-empty; activityName becomes the shortcut
                    // label.
                    if (packageName3 != null && packageName3.length() != 0 && className2 != null && className2.length() != 0 && label != null && label.length() != 0) {
                        try {
                            // API 26 added pin requests through ShortcutManager; older releases
                            // use the launcher's install-shortcut broadcast.
                            if (Build.VERSION.SDK_INT >= 26) {
                                createPinnedShortcut(packageName3, className2, label, result);
                                return;
                            } else {
                                createLegacyShortcut(packageName3, className2, label, result);
                                return;
                            }
                        } catch (Exception e5) {
                            // Exceptions thrown by either path reach Dart as UNKNOWN_ERROR
                            // carrying only the exception message.
                            result.error("UNKNOWN_ERROR", "Failed to create shortcut", e5.getMessage());
                            return;
                        }
                    } else {
                        result.error("INVALID_PARAMS", "packageName, className and activityName are required", null);
                        return;
                    }
                default:
                    break;
            }
        }
        result.notImplemented();
    }

    /**
     * Looks for a regular, executable file named su in each PATH directory and returns true on the
     * first hit. For example, PATH=/sbin:/system/bin checks /sbin/su and then /system/bin/su. An
     * unset PATH is split as an empty string, which yields one empty entry.
     */
    public static boolean isRootAvailable() {
        String path = System.getenv("PATH");
        if (path == null) {
            path = "";
        }
        Iterable dirs = StringsKt.split(path, new String[]{":"}, false, 0);
        ArrayList suFiles = new ArrayList(CollectionsKt.collectionSizeOrDefault(dirs, 10));
        for (Object item : dirs) {
            String dir = (String) item;
            suFiles.add(new File(dir, "su"));
        }
        if (suFiles.isEmpty()) {
            return false;
        }
        for (Object element : suFiles) {
            File it = (File) element;
            // The three checks together exclude directories, missing files and files without
            // execute permission.
            if (it.exists() && it.canExecute() && it.isFile()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A rejected component name throws before anything runs; after a run, only positive exit codes
     * throw.
     */
    public static void startActivityAsRoot(String packageName, String className) throws IOException, InterruptedException {
        String component = packageName + "/" + className;
        // Only plain component names are passed to the root shell
        Pattern safePattern = Pattern.compile("^[./a-zA-Z0-9]+$");
        // For example, com.example.app with com.example.app.MainActivity gives
        // com.example.app/com.example.app.MainActivity, which matches. A class name containing $
        // or _ does not match, because only letters, digits, dots and slashes are allowed.
        Matcher safeMatcher = safePattern.matcher(component);
        if (!safeMatcher.matches()) {
            s0_2.l("Invalid component name: " + component);
            return;
        }
        // su -c runs am start -n with this component in a root shell.
        String[] cmd = {"su", "-c", "am start -n " + component};
        Process process = Runtime.getRuntime().exec(cmd);
        InputStream errorStream = process.getErrorStream();
        StringBuilder sb = new StringBuilder();
        // Only stderr is collected, as text for the error message.
        Reader reader = new InputStreamReader(errorStream, StandardCharsets.UTF_8);
        char[] charBuffer = new char[1024];
        try {
            while (true) {
                // read returns -1 at end of stream, which ends the loop once the process closes
                // stderr.
                int chars = reader.read(charBuffer, 0, charBuffer.length);
                if (chars > 0) {
                    sb.append(charBuffer, 0, chars);
                } else {
                    String errorOutput = sb.toString();
                    // Reading stderr to its end before waitFor keeps the child from stalling on a
                    // full error pipe.
                    int exitCode = process.waitFor();
                    if (exitCode > 0) {
                        throw new RuntimeException("Command error (exit code: " + exitCode + "): " + errorOutput);
                    }
                    return;
                }
            }
        } finally {
            // Destroying the process also closes its streams, the reader's among them.
            process.destroy();
        }
    }

    /**
     * Requests a pinned launcher shortcut and answers NOT_SUPPORTED when the looked-up
     * ShortcutManager is null or the launcher cannot pin.
     */
    public final void createPinnedShortcut(String packageName, String className, String label, MethodChannel.Result result) {
        Object systemService = this.activity.getSystemService(s0_2.f());
        ShortcutManager shortcutManager = s0_2.c(systemService);
        if (shortcutManager == null) {
            result.error("NOT_SUPPORTED", "ShortcutManager not available", null);
            return;
        }
        if (!shortcutManager.isRequestPinShortcutSupported()) {
            result.error("NOT_SUPPORTED", "Pinned shortcuts are not supported", null);
            return;
        }
        MainActivity context = this.activity;
        Intent shortcutIntent = new Intent("android.intent.action.MAIN");
        shortcutIntent.setComponent(new ComponentName(packageName, className));
        // CLEAR_TASK together with NEW_TASK starts the target in a fresh task, clearing any task
        // it already had.
        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Icon icon = null;
        try {
            // The target app's own icon is rendered at up to 192px; any failure, such as an
            // unknown package, falls back to the system default app icon.
            Drawable appIcon = context.getPackageManager().getApplicationIcon(packageName);
            icon = Icon.createWithAdaptiveBitmap(ProcessLauncher.drawableToBitmap(appIcon, 192));
        } catch (Exception e) {
            icon = Icon.createWithResource(context, android.R.drawable.sym_def_app_icon);
        }
        // The shortcut id is packageName/className, so pinning the same activity again reuses the
        // same id.
        String shortcutKey = packageName + "/" + className;
        ShortcutInfo shortcut = new ShortcutInfo.Builder(context, shortcutKey).setShortLabel(label).setLongLabel(label + " (" + packageName + ")").setIcon(icon).setIntent(shortcutIntent).build();
        Intent callbackIntent = shortcutManager.createShortcutResultIntent(shortcut);
        // The launcher sends this immutable broadcast, built from createShortcutResultIntent, once
        // the pin is confirmed.
        PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, callbackIntent, PendingIntent.FLAG_IMMUTABLE);
        shortcutManager.requestPinShortcut(shortcut, successCallback.getIntentSender());
        // Success means the request was handed to the launcher, not that the user accepted it.
        result.success(true);
    }

    /**
     * For releases before API 26, sends the install-shortcut broadcast with the target intent, the
     * label and a bitmap icon of at most 192px.
     */
    public final void createLegacyShortcut(String packageName, String className, String label, MethodChannel.Result result) {
        Bitmap bitmap;
        MainActivity context = this.activity;
        Intent shortcutIntent = new Intent("android.intent.action.MAIN");
        shortcutIntent.setComponent(new ComponentName(packageName, className));
        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            Drawable appIcon = context.getPackageManager().getApplicationIcon(packageName);
            bitmap = ProcessLauncher.drawableToBitmap(appIcon, 192);
        } catch (Exception e) {
            // Unlike the pinned path, the fallback here is the package manager's default activity
            // icon, rendered the same way.
            Drawable defaultIcon = context.getPackageManager().getDefaultActivityIcon();
            bitmap = ProcessLauncher.drawableToBitmap(defaultIcon, 192);
        }
        Intent legacyIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        legacyIntent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
        legacyIntent.putExtra("android.intent.extra.shortcut.NAME", label);
        legacyIntent.putExtra("android.intent.extra.shortcut.ICON", bitmap);
        // The broadcast gets no reply, so success only means it was sent.
        context.sendBroadcast(legacyIntent);
        result.success(true);
    }

    // Collects the package's activities and reports the outcome on the main thread.
    public static void loadActivities(ActivityExplorerHandler handler, String packageName, boolean includeNonExported, MethodChannel.Result result) {
        Context context = handler.activity;
        try {
            PackageManager packageManager = context.getPackageManager();
            ArrayList activityMaps = new ArrayList();
            try {
                // API 33 added the PackageInfoFlags overload; both calls ask only for the
                // activities array, which is null for a package with none and then yields an empty
                // list.
                ActivityInfo[] activities = (Build.VERSION.SDK_INT >= 33
                        ? packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_ACTIVITIES))
                        : packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)).activities;
                if (activities != null) {
                    for (ActivityInfo info : activities) {
                        // Exported activities always appear; non-exported ones only when
                        // includeNonExported is true.
                        if (info.exported || includeNonExported) {
                            activityMaps.add(activityToMap(info));
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("ActivityExplorer", "Package not found: " + packageName);
                throw e;
            } catch (Exception e) {
                Log.e("ActivityExplorer", "Error getting activities: " + e.getMessage());
                throw e;
            }
            // The answer is posted to the main looper because a MethodChannel.Result must be
            // answered on the platform thread.
            new Handler(context.getMainLooper()).post(new androidx.room.f0_2(6, result, activityMaps));
        } catch (SecurityException e) {
            // A SecurityException is logged by the inner generic catch first and then gets its own
            // runnable. Other failures, NameNotFoundException included, go to the last catch
            // together with the package name.
            new Handler(context.getMainLooper()).post(new SecurityErrorRunnable(result, e, 1));
        } catch (Exception e) {
            new Handler(context.getMainLooper()).post(new androidx.fragment.app.d_2(3, result, packageName, e));
        }
    }

    /**
     * Builds the map sent to Dart for one activity. For com.example.app.MainActivity in
     * com.example.app, activityName is MainActivity and fullName is
     * com.example.app/com.example.app.MainActivity.
     */
    public static Map activityToMap(ActivityInfo act) {
        String className = act.name;
        String packageName = act.packageName;
        String fullName = packageName + "/" + className;
        // Searching from the last index equals a plain lastIndexOf; a class name without a dot is
        // used whole, and a trailing dot leaves an empty activityName.
        int lastDot = className.lastIndexOf('.', className.length() - 1);
        String simpleName;
        if (lastDot == -1) {
            simpleName = className;
        } else {
            simpleName = className.substring(lastDot + 1, className.length());
        }
        return MapsKt.mapOf(new Pair("activityName", simpleName), new Pair("className", className), new Pair("packageName", packageName), new Pair("fullName", fullName), new Pair("exported", Boolean.valueOf(act.exported)));
    }
}
