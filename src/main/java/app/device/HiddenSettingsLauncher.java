/*
 * Checks and launches an activity named by package, class name and optional action.
 * getLaunchStatus predicts the outcome through PackageManager lookups without starting anything.
 * launchHiddenSettings really starts activities in the same order: the action first, then three
 * intent forms per candidate package, then an optional "su" fallback. When the class name is
 * blank, both fall back to the package's own launcher. findCandidatePackages supplies the ordered
 * package list to both, drawing on DeviceStats.isPackageInstalled and getActivityExported.
 */
package app.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import androidx.annotation.Nullable;

import com.obrato.MainActivity;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import l1.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * Launches MIUI/HyperOS hidden settings activities.
 * <p>
 * Tries multiple launch strategies in order:
 * 0. Launch by action (without and then with the package)
 * 1. ACTION_MAIN with component → startActivity
 * 2. Explicit Intent with component → startActivity
 * 3. ACTION_VIEW with component → startActivity
 * 4. Root fallback → su -c "am start --user 0 -n pkg/cls"
 */
public abstract class HiddenSettingsLauncher {
  private static final String TAG = "HiddenSettingsLauncher";

  /**
   * Tried in this order after the wanted package and the class-name prefixes; only installed
   * entries are kept.
   */
  public static final List<String> FALLBACK_PACKAGES = CollectionsKt.listOf(new String[]{
      "com.android.settings",
      "com.miui.securitycenter",
      "com.xiaomi.misettings",
      "com.miui.misound",
      "com.miui.powerkeeper",
      "com.miui.home",
      "com.xiaomi.aicr",
      "com.miui.gamebooster",
      "com.android.phone"
  });

  /** Rank of each launch status. */
  public static final Object STATUS_LABELS = MapsKt.mapOf(new Pair[]{
      new Pair("launchable", Integer.valueOf(4)),
      new Pair("not_exported", Integer.valueOf(3)),
      new Pair("activity_missing", Integer.valueOf(2)),
      new Pair("package_missing", Integer.valueOf(1))
  });

  /** Checks whether at least one activity can handle an implicit intent for the given action. */
  public static boolean canResolveAction(
      final Context context,
      final String action,
      final @Nullable String packageName) {
    final Intent intent = new Intent(action);
    // A null or blank package leaves the intent open to any app.
    if (packageName != null && !StringsKt.isBlank(packageName)) {
      intent.setPackage(packageName);
    }
    // MATCH_DISABLED_COMPONENTS lets a disabled activity count as resolvable.
    return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.MATCH_DISABLED_COMPONENTS | PackageManager.MATCH_DIRECT_BOOT_AWARE) != null;
  }

  /**
   * Returns "launchable", "not_exported", "activity_missing" or "package_missing" for the given
   * target.
   */
  public static String getLaunchStatus(
      final MainActivity activity,
      final String wantedPackage,
      final String className,
      final @Nullable String action) {
    // An action that resolves, with or without the wanted package, gives "launchable" before the
    // class name is looked at.
    if (action != null && !StringsKt.isBlank(action)) {
      if (canResolveAction(activity, action, null) ||
              !(StringsKt.isBlank(wantedPackage)) &&
                  canResolveAction(activity, action, wantedPackage)) {
        return "launchable";
      }
    }

    if (!StringsKt.isBlank(className)) {
      boolean exportedFound = false;
      boolean exportFlagFound = false;

      // Candidates come in the order from findCandidatePackages, so the first package with an
      // exported match decides the result.
      for (final String pkg : findCandidatePackages(activity, wantedPackage, className)) {
        final ComponentName cn = new ComponentName(pkg, className);

        // Strategy 1: ACTION_MAIN + component — launcher-style activity
        final Intent mainIntent = new Intent("android.intent.action.MAIN");
        mainIntent.setComponent(cn);

        // Strategy 2: Explicit component intent — standard activity launch
        final Intent explicitIntent = new Intent();
        explicitIntent.setComponent(cn);

        // Strategy 3: ACTION_VIEW + component — deep-link / implicit component launch
        final Intent viewIntent = new Intent("android.intent.action.VIEW");
        viewIntent.setComponent(cn);

        final List<Intent> intents = CollectionsKt.listOf(new Intent[]{mainIntent, explicitIntent, viewIntent});
        for (final Intent intent : intents) {
          final ResolveInfo resolved = activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.MATCH_DISABLED_COMPONENTS | PackageManager.MATCH_DIRECT_BOOT_AWARE);
          // An explicit component resolves even when it is not exported, and another app cannot
          // start it then: that case is left to the exported flag below.
          if (resolved != null && resolved.activityInfo.exported) {
            return "launchable";
          }
        }

        // Null means the class is not found in this package, true means exported, and false means
        // it exists but is not exported.
        final Boolean exported = getActivityExported(activity, pkg, className);
        if (exported != null) {
          if (exported) {
            return "launchable";
          }
          exportFlagFound = true;
          exportedFound = true;
        }
      }

      // At least one candidate declares the class, but none of them exports it.
      if (exportedFound) {
        return "not_exported";
      }
      // The class was found nowhere: a wanted package that is not installed is the reason given.
      if (!StringsKt.isBlank(wantedPackage) && !DeviceStats.isPackageInstalled(activity, wantedPackage)) {
        return "package_missing";
      }
      return "activity_missing";
    }

    // Only reached with a blank class name, matching the launcher path at the end of
    // launchHiddenSettings.
    if (!StringsKt.isBlank(wantedPackage)) {
      if (!DeviceStats.isPackageInstalled(activity, wantedPackage)) {
        return "package_missing";
      }
      // Without a launcher activity the package launch in launchHiddenSettings fails.
      return activity.getPackageManager().getLaunchIntentForPackage(wantedPackage) != null
          ? "launchable" : "activity_missing";
    }

    return "activity_missing";
  }

  public static boolean isErrorOutput(final String raw) {
    // Matching is case-insensitive on substrings, so "Error: Activity not started" counts as an
    // error; the root launch counts as done only with exit code 0 and none of these phrases.
    final String lower = raw.toLowerCase(Locale.ROOT);
    return StringsKt.contains(lower, "error:", false) ||
        StringsKt.contains(lower, "exception", false) ||
        StringsKt.contains(lower, "permission denied", false) ||
        StringsKt.contains(lower, "not exported", false) ||
        StringsKt.contains(lower, "unable to resolve intent", false) ||
        StringsKt.contains(lower, "does not exist", false);
  }

  public static @Nullable Boolean getActivityExported(
      final Context context, final String pkg, final String className) {
    try {
      final ActivityInfo info = context.getPackageManager().getActivityInfo(
          new ComponentName(pkg, className), 524800);
      // Any exception, a missing package or class included, gives null rather than false.
      return info.exported;
    } catch (final Exception e) {
      return null;
    }
  }

  public static boolean launchHiddenSettings(
      final MainActivity activity,
      final String wantedPackage,
      final String className,
      final @Nullable String action,
      final boolean canUseRoot) {

    // Strategy 0: try action-based launch
    if (action != null && !StringsKt.isBlank(action)) {
      // The unrestricted action goes first; the package-limited form is tried only if that throws.
      if (launchByAction(activity, action, null)) return true;
      // Also try action with the detected package
      if (!(StringsKt.isBlank(wantedPackage))) {
        if (launchByAction(activity, action, wantedPackage)) return true;
      }
    }

    if (!StringsKt.isBlank(className)) {
      // Same list and order that getLaunchStatus checks, so the prediction and the launch look at
      // the same packages.
      final List<String> packages =
          findCandidatePackages(activity, wantedPackage, className);

      for (final String pkg : packages) {
        final ComponentName cn = new ComponentName(pkg, className);
        boolean launched = false;

        // Strategy 1: ACTION_MAIN + component — launcher-style activity launch
        final Intent mainIntent = new Intent("android.intent.action.MAIN");
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        mainIntent.setComponent(cn);
        // The first intent form that starts without an exception stops the loop and returns true
        // for this package.
        if (tryStartActivity(activity, mainIntent, "ACTION_MAIN", pkg, className)) {
          launched = true;
        }

        // Strategy 2: Explicit component intent — standard component-based launch
        if (!launched) {
          final Intent explicitIntent = new Intent();
          explicitIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
          explicitIntent.setComponent(cn);
          if (tryStartActivity(activity, explicitIntent, "explicit", pkg, className)) {
            launched = true;
          }
        }

        // Strategy 3: ACTION_VIEW + component — deep-link / implicit component launch
        if (!launched) {
          final Intent viewIntent = new Intent("android.intent.action.VIEW");
          viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
          viewIntent.setComponent(cn);
          if (tryStartActivity(activity, viewIntent, "ACTION_VIEW", pkg, className)) {
            launched = true;
          }
        }

        if (launched) {
          return true;
        }
      }

      // Strategy 4: Root fallback — only when all else fails
      if (canUseRoot) {
        // Use the first candidate or the original wantedPackage
        String pkg = CollectionsKt.firstOrNull(packages);
        // With no candidates the wanted package is used; if that is blank too, the root step is
        // skipped.
        if (pkg == null) pkg = wantedPackage;
        if (!StringsKt.isBlank(pkg)) {
          boolean rootLaunched = false;
          Process process = null;
          try {
            // Single-quoted so the shell takes the component literally
            final String component = (pkg + "/" + className).replace("'", "'\\''");
            String[] cmd = new String[]{"su", "-c", "am start --user 0 -n '" + component + "'"};
            process = Runtime.getRuntime().exec(cmd);
            // All output is read before waitFor, and success needs both exit code 0 and no error
            // phrase in that output.
            String output = readProcessOutput(process);
            int exitCode = process.waitFor();
            rootLaunched = (exitCode == 0 && !isErrorOutput(output));
            Log.d(TAG, "Root launch exitCode=" + exitCode + ", success=" + rootLaunched + ", output=" + output);
          } catch (Exception e) {
            Log.w(TAG, "Root launch failed for " + pkg + "/" + className + " (" + e.getMessage() + ")");
          } finally {
            if (process != null) {
              // The process is destroyed whether the launch worked, failed or threw.
              process.destroy();
            }
          }
          if (rootLaunched) {
            return true;
          }
        }
      }
      // With a class name given, the package launcher below is never tried.
      return false;
    }

    // className is empty — just launch the package directly
    if (!StringsKt.isBlank(wantedPackage)) {
      try {
        // Null when the package has no launcher activity, which returns false.
        final Intent launchIntent = activity.getPackageManager()
            .getLaunchIntentForPackage(wantedPackage);
        if (launchIntent != null) {
          launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
              | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
          activity.startActivity(launchIntent);
          Log.d(TAG, "Started package launcher: " + wantedPackage);
          return true;
        }
      } catch (Exception e) {
        Log.w(TAG, "Package launch failed: " + wantedPackage + " (" + e.getMessage() + ")");
      }
    }

    return false;
  }

  /** Starts an activity by action, limited to the given package when one is set. */
  @SuppressWarnings("BooleanMethodIsAlwaysInverted")
  public static boolean launchByAction(
      final Context context,
      final String action,
      final @Nullable String packageName) {
    // Any exception from startActivity, such as ActivityNotFoundException, is logged and reported
    // as false.
    try {
      final Intent intent = new Intent(action);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
          | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      if (packageName != null && !StringsKt.isBlank(packageName)) {
        intent.setPackage(packageName);
      }
      context.startActivity(intent);
      Log.d(TAG, "Started activity using action: " + action + " (package=" + packageName + ")");
      return true;
    } catch (final Exception e) {
      Log.w(TAG, "Action launch failed: " + action + " (" + e.getMessage() + ")");
      return false;
    }
  }

  /**
   * Reads stdout and stderr from a process.
   */
  public static String readProcessOutput(Process process) throws IOException {
    // Lines are joined without separators, stdout fully before stderr, so "a\nb" comes back as
    // "ab".
    StringBuilder output = new StringBuilder();
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
      String line;
      while ((line = reader.readLine()) != null) {
        output.append(line);
      }
    }
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()))) {
      String line;
      while ((line = reader.readLine()) != null) {
        output.append(line);
      }
    }
    return output.toString();
  }

  public static List<String> findCandidatePackages(
      final Context context,
      final String wantedPackage,
      final String className) {
    // A blank class name gives only the wanted package, or an empty list when that is blank too.
    if (StringsKt.isBlank(className)) {
      if (!StringsKt.isBlank(wantedPackage)) {
        return CollectionsKt.listOf(wantedPackage);
      }
      return CollectionsKt.emptyList();
    }

    // LinkedHashSet keeps first-insertion order and drops repeats, so the wanted package stays
    // first.
    final LinkedHashSet<String> seen = new LinkedHashSet<>();

    if (!StringsKt.isBlank(wantedPackage)) {
      seen.add(wantedPackage);
    }

    final List<String> parentParts = StringsKt.split(className, new String[]{"."}, false, 0);
    // Prefixes of the class name, longest first, down to two segments
    for (int i = parentParts.size() - 1; 1 < i; i--) {
      final List<String> parts = CollectionsKt.take(parentParts, i);
      final String candidate = CollectionsKt.joinToString(parts, ".", "", "", -1, "...", null);
      if (candidate.equals(wantedPackage) || DeviceStats.isPackageInstalled(context, candidate)) {
        seen.add(candidate);
      }
    }

    for (final String fallback : FALLBACK_PACKAGES) {
      if (DeviceStats.isPackageInstalled(context, fallback)) {
        seen.add(fallback);
      }
    }

    // Only packages that declare the class are kept; if none do, every collected package is
    // returned so launches can still be tried.
    final List<String> exported = new ArrayList<>();
    for (final String pkg : seen) {
      if (getActivityExported(context, pkg, className) != null) {
        exported.add(pkg);
      }
    }

    if (!exported.isEmpty()) return exported;
    return CollectionsKt.toList(seen);
  }

  @SuppressWarnings("BooleanMethodIsAlwaysInverted")
  public static boolean tryStartActivity(
      final Context context,
      final Intent intent,
      final String method,
      final String pkg,
      final String className) {
    try {
      // Any exception is logged through the LogUtils builder and reported as false.
      context.startActivity(intent);
      Log.d(TAG, "Started activity using " + method + ": " + pkg + "/" + className);
      return true;
    } catch (final Exception e) {
      Log.w(TAG, LogUtils.finish(LogUtils.startBuilder("Failed ", method, " launch for ", pkg, "/"), className, " (", e.getMessage(), ")"));
      return false;
    }
  }
}
