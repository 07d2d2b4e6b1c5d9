package app.device;

import com.obrato.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import java.util.LinkedHashMap;

/**
 * Runnable that hands a result and a map to one of MainActivity's reply methods,
 * selected by mode.
 */
public final class MapResultRunnable implements Runnable {
  public final int mode;
  public final MethodChannel.Result result;
  public final LinkedHashMap<String, Object> values;

  public MapResultRunnable(final MethodChannel.Result result, final LinkedHashMap<String, Object> values,
                           final int mode) {
    this.mode = mode;
    this.result = result;
    // The caller's map itself is kept, not a copy, so changes made to it before run executes are
    // what gets replied.
    this.values = values;
  }

  @Override
  public void run() {
    // Modes 0 and 1 pick the package-versions and extras replies. Every other value, including negatives,
    // falls to the stats reply.
    switch (mode) {
      case 0:
        MainActivity.onPackageVersionsLoaded(result, values);
        return;
      case 1:
        MainActivity.onDeviceExtrasLoaded(result, values);
        return;
      default:
        MainActivity.onDeviceStatsLoaded(result, values);
        return;
    }
  }
}
