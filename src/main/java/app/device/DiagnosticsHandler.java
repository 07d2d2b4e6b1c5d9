/*
 * Answers Flutter method-channel calls that inspect and change how the system treats another app's
 * notifications and background work. onMethodCall validates arguments and hands each request to
 * runAsync, which runs it on a new thread. The diagnose and fixPackage methods reply with plain
 * maps built by the static builders, so the Dart side sees only strings, booleans, ints and lists.
 * Every command goes through runShell, and the helpers read its text output by substring matching
 * rather than parsing it. fixPackage changes settings first and then calls diagnose, so its reply
 * carries a fresh report of the state after the changes.
 */
package app.device;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obrato.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import logging.Logger;

/**
 * Notification blocking diagnostics and fixes, run through Shizuku, root or wireless ADB.
 *
 * Checks: installed, notification toggle, Doze whitelist, RUN_IN_BACKGROUND,
 *   RUN_ANY_IN_BACKGROUND, data saver whitelist, auto-start
 *
 * Data saver whitelist: uses `cmd netpolicy add restrict-background-whitelist UID`.
 */
public final class DiagnosticsHandler implements MethodChannel.MethodCallHandler {

    /**
     * Supplies the PackageManager for install, label and uid lookups and the context used to pick
     * a shell backend.
     */
    public final MainActivity activity;
    /**
     * Bound to the main looper at construction, so anything posted to it runs on the UI thread
     * whichever thread built the handler.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());


    public DiagnosticsHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String method = call.method;
        // Caught before the switch because switching on a null String throws a
        // NullPointerException.
        if (method == null) {
            result.notImplemented();
            return;
        }
        switch (method) {
            case "hasPrivilegedAccess" -> result.success(isPrivilegedAvailable());
            case "diagnosePackage" -> {
                String pkg = call.argument("packageName");
                // A missing argument becomes empty so that one blank check rejects null, empty and
                // whitespace-only names with an INVALID error before any thread starts.
                if (pkg == null) pkg = "";
                if (StringsKt.isBlank(pkg)) { result.error("INVALID", "packageName required", null); return; }
                // diagnosePackage, protectPackage and restorePackage differ only in the integer 0,
                // 1 or 2 given to PackageTask; replying is left to the task started by runAsync.
                runAsync(result, new PackageTask(this, pkg, 0));
            }
            case "diagnoseMany" -> {
                List<String> packages = call.argument("packages");
                // A missing list becomes an empty one instead of an error, so the call still runs.
                runAsync(result, new ListMappingTask(packages != null ? packages : CollectionsKt.emptyList(), this, 0));
            }
            case "protectPackage" -> {
                String pkg = call.argument("packageName");
                if (pkg == null) pkg = "";
                if (StringsKt.isBlank(pkg)) { result.error("INVALID", "packageName required", null); return; }
                runAsync(result, new PackageTask(this, pkg, 1));
            }
            case "protectMany" -> {
                List<String> packages = call.argument("packages");
                runAsync(result, new ListMappingTask(packages != null ? packages : CollectionsKt.emptyList(), this, 1));
            }
            case "restorePackage" -> {
                String pkg = call.argument("packageName");
                if (pkg == null) pkg = "";
                if (StringsKt.isBlank(pkg)) { result.error("INVALID", "packageName required", null); return; }
                runAsync(result, new PackageTask(this, pkg, 2));
            }
            default -> result.notImplemented();
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  RESULT MAPS
    // ═══════════════════════════════════════════════════════════════════

    public static Map<String, Object> buildCheck(String id, String severity, String detail, boolean ok) {
        // Callers set ok and severity independently, so a check can be ok false while its severity
        // is ok.
        return MapsKt.mapOf(new Pair[]{
                new Pair("id", id),
                new Pair("ok", ok),
                new Pair("severity", severity),
                new Pair("detail", detail)
        });
    }

    /**
     * warnCount counts checks whose severity is warn or error; installed ok, notifications warn
     * and deviceidle warn give 2. protectedHint is taken from the caller, not derived here.
     */
    public static Map<String, Object> buildPackageReport(String packageName, String label, int uid,
                                                         ArrayList<Map<String, Object>> checks, boolean protectedHint) {
        int warnCount = 0;
        for (Map<String, Object> c : checks) {
            if ("warn".equals(c.get("severity")) || "error".equals(c.get("severity"))) warnCount++;
        }
        return MapsKt.mapOf(new Pair[]{
                new Pair("packageName", packageName),
                new Pair("label", label),
                new Pair("uid", uid),
                new Pair("checks", checks),
                new Pair("protectedHint", protectedHint),
                new Pair("warnCount", warnCount)
        });
    }

    public static Map<String, Object> buildStep(String id, boolean ok) {
        return MapsKt.mapOf(new Pair[]{
                new Pair("id", id),
                new Pair("ok", ok)
        });
    }

    // ═══════════════════════════════════════════════════════════════════
    //  DIAGNOSE
    // ═══════════════════════════════════════════════════════════════════

    public final boolean isPrivilegedAvailable() {
        // Tests the same three backends in the same order as runShell; the || chain stops at the
        // first that holds.
        MainActivity activity = this.activity;
        return ApkInstaller.getShizukuStatus(activity) == ShizukuStatus.AVAILABLE
                || ApkInstaller.isRootGranted()
                || DeviceInfo.INSTANCE.getInstance(activity).isConnected();
    }

    /**
     * Builds checks in a fixed order: installed, notifications, deviceidle, run_in_background,
     * run_any_in_background, data_saver, and auto_start only when a mode can be read.
     */
    public final Map<String, Object> diagnose(String packageName) {
        boolean installed;
        String label;
        try {
            // Used only to test installation; NameNotFoundException is the not-installed signal.
            activity.getPackageManager().getApplicationInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        label = installed ? getAppLabel(packageName) : packageName;
        // A uid of -1 marks an unknown uid; the data saver check and the uid-based fix commands
        // run only for a positive uid.
        int uid = installed ? getAppUid(packageName) : -1;

        ArrayList<Map<String, Object>> checks = new ArrayList<>();

        // An uninstalled package gets a single error check and protectedHint false without running
        // any shell command.
        if (!installed) {
            checks.add(buildCheck("installed", "error", "not_installed", false));
            return buildPackageReport(packageName, label, uid, checks, false);
        }
        checks.add(buildCheck("installed", "ok", "installed", true));

        boolean notifsEnabled;
        try {
            // Traced: output "false" means disabled; "true", output with both words, or empty
            // output all mean enabled.
            String out = runShell("cmd notification areNotificationsEnabled --user 0 " + packageName);
            // Only an explicit "false" without "true" counts as disabled
            notifsEnabled = !(!StringsKt.contains(out, "true", true) && StringsKt.contains(out, "false", true));
        } catch (Exception e) { notifsEnabled = true; }
        checks.add(buildCheck("notifications", notifsEnabled ? "ok" : "warn",
                notifsEnabled ? "enabled" : "disabled", notifsEnabled));

        boolean inDozeWhitelist = false;
        // Lines read "type,package,uid"; the package must be a whole field.
        for (String line : StringsKt.lines(runShell("dumpsys deviceidle whitelist"))) {
            // For package a.b, the line "user,a.b,10123" becomes ",user,a.b,10123," and contains
            // ",a.b,", while "user,a.b.c,10124" does not match.
            if (StringsKt.contains("," + line + ",", "," + packageName + ",", false)) { inDozeWhitelist = true; break; }
        }
        checks.add(buildCheck("deviceidle", inDozeWhitelist ? "ok" : "warn",
                inDozeWhitelist ? "whitelisted" : "not_whitelisted", inDozeWhitelist));

        // getAppOpMode yields one of five mode words, an empty string when no operations are
        // listed, or up to 40 characters of raw output.
        String rib = getAppOpMode(packageName, "RUN_IN_BACKGROUND");
        // An unset op (empty mode) is the default. For a mode outside these five values, severity
        // stays "ok" while the ok flag is false.
        boolean ribOk = rib.equals("allow") || rib.equals("default") || rib.equals("foreground") || StringsKt.isBlank(rib);
        checks.add(buildCheck("run_in_background", !rib.equals("ignore") && !rib.equals("deny") ? "ok" : "warn",
                StringsKt.isBlank(rib) ? "unknown" : rib, ribOk));

        String raib = getAppOpMode(packageName, "RUN_ANY_IN_BACKGROUND");
        // Unlike RUN_IN_BACKGROUND, foreground is not accepted here: mode foreground gives ok
        // false with severity ok.
        boolean raibOk = raib.equals("allow") || raib.equals("default") || StringsKt.isBlank(raib);
        checks.add(buildCheck("run_any_in_background", !raib.equals("ignore") && !raib.equals("deny") ? "ok" : "warn",
                StringsKt.isBlank(raib) ? "unknown" : raib, raibOk));

        // Starts as whitelisted, so an unknown uid, blank output or output containing Unknown all
        // leave the check ok with detail ok_or_na.
        boolean dsWhitelisted = true;
        if (uid > 0) {
            String out = runShell("cmd netpolicy list restrict-background-whitelist");
            // For uid 10123 and output "10050 10123", the padded " 10050 10123 " contains " 10123
            // ", but uid 1012 finds no " 1012 ".
            if (!StringsKt.isBlank(out) && !StringsKt.contains(out, "Unknown", true)) {
                // The listing separates uids by spaces; the uid must be a whole word.
                dsWhitelisted = StringsKt.contains(" " + out.replace('\n', ' ') + " ", " " + uid + " ", false);
            }
        }
        checks.add(buildCheck("data_saver", dsWhitelisted ? "ok" : "warn",
                dsWhitelisted ? "ok_or_na" : "restricted", dsWhitelisted));

        // 10008 is the numeric auto-start op; fall back to its name
        String autoStart = getAppOpMode(packageName, "10008");
        if (StringsKt.isBlank(autoStart)) autoStart = getAppOpMode(packageName, "AUTO_START");
        // When both lookups are blank the check is left out rather than warned. A mode other than
        // allow, default, ignore or deny gets severity ok with ok false.
        if (!StringsKt.isBlank(autoStart)) {
            boolean asOk = autoStart.equals("allow") || autoStart.equals("default");
            checks.add(buildCheck("auto_start", asOk ? "ok" : (autoStart.equals("ignore") || autoStart.equals("deny") ? "warn" : "ok"),
                    autoStart, asOk));
        }

        // This is the warnCount == 0 test from buildPackageReport, so protectedHint is true
        // exactly when that count would be zero.
        boolean hasWarnings = false;
        for (Map<String, Object> c : checks) {
            if ("warn".equals(c.get("severity")) || "error".equals(c.get("severity"))) { hasWarnings = true; break; }
        }
        return buildPackageReport(packageName, label, uid, checks, !hasWarnings);
    }

    // ═══════════════════════════════════════════════════════════════════
    //  FIX
    // ═══════════════════════════════════════════════════════════════════

    public final Map<String, Object> fixPackage(String packageName) {
        // Early failures return error no_access or not_installed with an empty steps list and no
        // label or diagnosis entries.
        if (!isPrivilegedAvailable()) {
            return MapsKt.mapOf(new Pair[]{
                new Pair("success", Boolean.FALSE),
                new Pair("packageName", packageName),
                new Pair("error", "no_access"),
                new Pair("steps", CollectionsKt.emptyList())
            });
        }

        try { activity.getPackageManager().getApplicationInfo(packageName, 0); }
        catch (PackageManager.NameNotFoundException e) {
            return MapsKt.mapOf(new Pair[]{
                new Pair("success", Boolean.FALSE),
                new Pair("packageName", packageName),
                new Pair("error", "not_installed"),
                new Pair("steps", CollectionsKt.emptyList())
            });
        }
        // May be -1 if the lookup fails; the uid-based commands below are then skipped.
        int uid = getAppUid(packageName);

        ArrayList<Map<String, Object>> steps = new ArrayList<>();

        // runShellOk counts a step ok whenever runShell returns without throwing, whatever the
        // command prints. shellSucceeds also rejects output containing Unknown or Error.
        steps.add(buildStep("deviceidle_whitelist",
                runShellOk("dumpsys deviceidle whitelist +" + packageName)));

        steps.add(buildStep("appops_run_in_background",
                runShellOk("cmd appops set " + packageName + " RUN_IN_BACKGROUND allow")));

        steps.add(buildStep("appops_run_any_in_background",
                runShellOk("cmd appops set " + packageName + " RUN_ANY_IN_BACKGROUND allow")));

        // Tries the numeric op and its name by package, and by uid when it is known; for uid 10123
        // the order is uid 10008, package 10008, package AUTO_START, uid AUTO_START.
        ArrayList<String> asCommands = CollectionsKt.arrayListOf(new String[]{
                "cmd appops set "+packageName+" 10008 allow",
                "cmd appops set "+packageName+" AUTO_START allow"
        });
        if (uid > 0) {
            asCommands.add(0, "cmd appops set --uid "+uid+" 10008 allow");
            asCommands.add("cmd appops set --uid "+uid+" AUTO_START allow");
        }
        boolean asOk = false;
        // Every command runs even after one succeeds; asOk is true if any of them did.
        for (String cmd : asCommands) if (shellSucceeds(cmd)) asOk = true;
        // The step passes only if some command succeeded and the read-back mode is allow, default
        // or blank, so a read-back of ignore fails it.
        String asMode = getAppOpMode(packageName, "10008");
        if (StringsKt.isBlank(asMode)) asMode = getAppOpMode(packageName, "AUTO_START");
        steps.add(buildStep("appops_auto_start",
                asOk && (asMode.equals("allow") || asMode.equals("default") || StringsKt.isBlank(asMode))));

        steps.add(buildStep("appops_start_foreground",
                shellSucceeds("cmd appops set " + packageName + " START_FOREGROUND allow")));

        // Needs a uid, so with an unknown uid this step is absent from the list rather than
        // recorded as failed.
        if (uid > 0) {
            steps.add(buildStep("data_saver_whitelist",
                    shellSucceeds("cmd netpolicy add restrict-background-whitelist " + uid)));
        }

        // Success as soon as any step went through
        boolean allOk = false;
        for (Map<String, Object> step : steps) {
            if (Boolean.TRUE.equals(step.get("ok"))) { allOk = true; break; }
        }

        // diagnose runs last so the attached report reflects the state after every step; it
        // repeats all of its shell reads.
        return MapsKt.mapOf(new Pair[]{
            new Pair("success", allOk),
            new Pair("packageName", packageName),
            new Pair("label", getAppLabel(packageName)),
            new Pair("steps", steps),
            new Pair("diagnosis", diagnose(packageName))
        });
    }

    // ═══════════════════════════════════════════════════════════════════
    //  SHELL HELPERS
    // ═══════════════════════════════════════════════════════════════════

    public final String runShell(String command) {
        // Chooses one backend per call in fixed order, Shizuku, then root, then wireless ADB, and
        // returns that backend's raw output. With none available it logs an error and returns
        // null.
        MainActivity activity = this.activity;
        if (ApkInstaller.getShizukuStatus(activity) == ShizukuStatus.AVAILABLE)
            return ApkInstaller.runShizukuCommand(command).output;
        if (ApkInstaller.isRootGranted())
            return ApkInstaller.runSuCommand(command).output;
        DeviceInfo adb = DeviceInfo.INSTANCE;
        if (adb.getInstance(activity).isConnected())
            return adb.getInstance(activity).execute(command);
        Logger.error("Shizuku, Root or Wireless ADB required");
        return null;
    }

    /**
     * Judges success by text: output containing Unknown or Error in any letter case counts as
     * failure, as does an exception, which is logged at debug level.
     */
    public final boolean shellSucceeds(String command) {
        try {
            String out = runShell(command);
            return !StringsKt.contains(out, "Unknown", true) && !StringsKt.contains(out, "Error", true);
        } catch (Exception e) {
            Log.d("NotifDoctor", "shell soft fail: " + command + " \u2192 " + e.getMessage());
            return false;
        }
    }

    /**
     * Output is discarded; only an exception makes this false, and that exception is logged as a
     * warning.
     */
    public final boolean runShellOk(String command) {
        try { runShell(command); return true; }
        catch (Exception e) {
            Log.w("NotifDoctor", "shell failed: " + command + " \u2192 " + e.getMessage());
            return false;
        }
    }

    /**
     * Mode words are tested in a fixed order and the first one present wins, so output mentioning
     * both allow and deny returns allow. Output with none of the words and no "no operations" is
     * trimmed and cut to 40 characters.
     */
    public final String getAppOpMode(String packageName, String op) {
        String out = runShell("cmd appops get " + packageName + " " + op);
        String lower = out.toLowerCase(Locale.ROOT);
        if (StringsKt.contains(lower, "allow", false)) return "allow";
        if (StringsKt.contains(lower, "ignore", false)) return "ignore";
        if (StringsKt.contains(lower, "deny", false)) return "deny";
        if (StringsKt.contains(lower, "default", false)) return "default";
        if (StringsKt.contains(lower, "foreground", false)) return "foreground";
        if (StringsKt.contains(lower, "no operations", false)) return "";
        return StringsKt.take(StringsKt.trim(out).toString(), 40);
    }

    // ═══════════════════════════════════════════════════════════════════
    //  APP INFO
    // ═══════════════════════════════════════════════════════════════════

    public final String getAppLabel(String pkg) {
        // Falls back to the package name when the lookup throws or the label trims to empty.
        try {
            PackageManager pm = activity.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(pkg, 0);
            CharSequence nn = pm.getApplicationLabel(ai);
            String r = StringsKt.trim(nn.toString()).toString();
            return r.length() > 0 ? r : pkg;
        } catch (Exception e) { return pkg; }
    }

    public final int getAppUid(String pkg) {
        // Returns -1 on any failure; callers read that as no uid through their uid > 0 tests.
        try { return activity.getPackageManager().getApplicationInfo(pkg, 0).uid; }
        catch (Exception e) { return -1; }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  HELPERS
    // ═══════════════════════════════════════════════════════════════════

    public final void runAsync(MethodChannel.Result result, Function0 task) {
        // Each call starts its own thread with a runnable built from the task, this handler and
        // the channel result; no pool limits how many run at once.
        new Thread(new androidx.fragment.app.d_2(8, task, this, result)).start();
    }
}
