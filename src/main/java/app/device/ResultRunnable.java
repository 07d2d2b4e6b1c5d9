package app.device;

import com.obrato.MainActivity;

import io.flutter.plugin.common.MethodChannel;

/**
 * Runnable that delivers a MethodChannel.Result on the UI thread.
 * Mode 0 sends a null success; any other mode hands the result to MainActivity.
 */
public final class ResultRunnable implements Runnable {
  public final int mode;
  public final MethodChannel.Result result;

  public ResultRunnable(final MethodChannel.Result result, final int mode) {
    this.mode = mode;
    this.result = result;
  }

  @Override
  public void run() {
    // Any mode other than 0, including negatives, goes to onCachedApkDeleted. A new mode needs its own
    // case placed before default.
    switch (mode) {
      case 0:
        result.success((Object) null);
        return;
      default:
        MainActivity.onCachedApkDeleted(result);
        return;
    }
  }
}
