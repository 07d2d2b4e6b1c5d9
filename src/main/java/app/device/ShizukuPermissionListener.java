package app.device;

import rikka.shizuku.Shizuku;

/**
 * One-shot listener for the Shizuku permission request.
 * Removes itself from Shizuku's listener list, then fires the callback
 * with true (granted) or false (denied).
 */
public final class ShizukuPermissionListener implements Shizuku.OnRequestPermissionResultListener {
  public final v8.l_2 callback;

  public ShizukuPermissionListener(final v8.l_2 callback) {
    this.callback = callback;
  }

  @Override
  public void onRequestPermissionResult(final int requestCode, final int grantResult) {
    // Request code used when asking Shizuku for permission
    if (requestCode != 51719) {
      return;
    }
    // The listener is removed before the callback, so no later result reaches this one-shot
    // listener. A grantResult of 0 means granted, matching PackageManager.PERMISSION_GRANTED.
    Shizuku.removeRequestPermissionResultListener(this);
    callback.c(grantResult == 0);
  }
}
