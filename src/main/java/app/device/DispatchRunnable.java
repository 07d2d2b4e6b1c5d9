/*
 * Runs one of seven static MainActivity methods, chosen by mode, passing the stored activity,
 * string and result unchanged. The object is built with all its inputs and carries no other state.
 */
package app.device;

import com.obrato.MainActivity;

import io.flutter.plugin.common.MethodChannel;

/**
 * Runnable that delegates to a MainActivity result-handling method.
 * The mode parameter selects which method to call:
 *   0 = loadDeviceStatsSection, 1 = installApk, 2 = openApkFolder,
 *   3 = syncPublicApk, 4 = deleteCachedApk, 5 = parseBugreportUri,
 *   any other = parseBugreportPath
 */
public final class DispatchRunnable implements Runnable {
  public final int mode;
  public final MainActivity activity;
  public final String packageName;
  public final MethodChannel.Result result;

  public DispatchRunnable(final MainActivity activity, final String packageName,
                          final MethodChannel.Result result, final int mode) {
    this.mode = mode;
    this.activity = activity;
    this.packageName = packageName;
    this.result = result;
  }

  /**
   * Sets the same four fields as the first constructor; only the order of the activity and string
   * parameters differs.
   */
  public DispatchRunnable(final String packageName, final MainActivity activity,
                          final MethodChannel.Result result, final int mode) {
    this.mode = mode;
    this.packageName = packageName;
    this.activity = activity;
    this.result = result;
  }

  @Override
  public void run() {
    // Modes 0 to 5 each have their own case; every other value, negatives included, reaches
    // parseBugreportPath.
    switch (mode) {
      case 0:
        MainActivity.loadDeviceStatsSection(activity, packageName, result);
        break;
      case 1:
        MainActivity.installApk(activity, packageName, result);
        break;
      case 2:
        MainActivity.openApkFolder(activity, packageName, result);
        break;
      case 3:
        MainActivity.syncPublicApk(activity, packageName, result);
        break;
      case 4:
        MainActivity.deleteCachedApk(activity, packageName, result);
        break;
      case 5:
        MainActivity.parseBugreportUri(activity, packageName, result);
        break;
      default:
        MainActivity.parseBugreportPath(activity, packageName, result);
        break;
    }
  }
}
