/*
 * Loads another installed app's launcher icon as WebP bytes for Flutter callers. onMethodCall
 * checks the "getAppIcon" request and its packageName, then hands this handler, the name and the
 * result to a d_2 object that runs on the executor, so the channel call returns before any icon
 * work starts. loadAppIcon tries three icon sources in turn, stopping at the first that gives a
 * bitmap. It always produces a 72-sized bitmap before compressing it.
 */
package app.device;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.obrato.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles app icon loading requests from Flutter.
 * Runs icon loading on a background executor; icons are encoded as WebP bytes.
 */
public final class AppIconHandler implements MethodChannel.MethodCallHandler {
  public final MainActivity activity;
  public final Handler handler;
  public final ExecutorService executor;

  public AppIconHandler(final MainActivity activity) {
    this.activity = activity;
    // Bound to the main looper, so anything posted through it runs on the UI thread.
    this.handler = new Handler(Looper.getMainLooper());
    // Two worker threads: at most two icon loads run at once and later requests wait in the pool's
    // queue.
    this.executor = Executors.newFixedThreadPool(2);
  }

  /**
   * Loads the app icon for a given package and returns it as WebP bytes.
   * Uses multiple fallback paths to obtain the icon.
   */
  @Nullable
  public byte[] loadAppIcon(final String packageName) {
    try {
      final PackageManager packageManager = activity.getPackageManager();
      // An unknown package throws NameNotFoundException here, which the outer catch turns into a
      // null return.
      final ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);

      Bitmap originalBitmap = null;

      final int iconRes = appInfo.icon;
      // An icon id of 0 means the app declares no icon resource, so this path is skipped and the
      // PackageManager icon is used instead.
      if (iconRes != 0) {
        try {
          final Resources pkgResources =
              packageManager.getResourcesForApplication(appInfo);
          final Bitmap decoded = ProcessLauncher.decodeResourceBitmap(pkgResources, iconRes);
          if (decoded != null) {
            // scaleBitmap may hand back the same instance, so the decoded bitmap is recycled only
            // when a new one was made; recycling the kept bitmap would break the compress step.
            originalBitmap = ProcessLauncher.scaleBitmap(decoded, 72);
            if (originalBitmap != decoded) {
              decoded.recycle();
            }
          } else {
            // When decodeResourceBitmap yields null, the same resource id is loaded as a Drawable
            // and rendered to a 72-sized bitmap instead.
            Drawable singleDr = null;
            try {
              singleDr = pkgResources.getDrawable(iconRes, null);
            } catch (final Exception e) {
              // ignore
            }
            if (singleDr != null) {
              originalBitmap = ProcessLauncher.drawableToBitmap(singleDr, 72);
            }
          }
        } catch (final Exception e) {
          // path failed, continue to PM drawable
        }
      }

      // Last source: any failure above, or a zero icon id, leaves the bitmap null and falls
      // through to the PackageManager icon.
      if (originalBitmap == null) {
        Drawable fullIcon;
        try {
          fullIcon = packageManager.getApplicationIcon(appInfo);
        } catch (final Exception e) {
          fullIcon = null;
        }
        if (fullIcon != null) {
          originalBitmap = ProcessLauncher.drawableToBitmap(fullIcon, 72);
        }
      }

      if (originalBitmap != null) {
        try {
          final ByteArrayOutputStream out = new ByteArrayOutputStream(8192);
          // From API 30 (R) the lossy WebP format is named explicitly; older versions use the
          // deprecated WEBP constant, both at quality 80.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            originalBitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, 80, out);
          } else {
            //noinspection deprecation
            originalBitmap.compress(Bitmap.CompressFormat.WEBP, 80, out);
          }
          // toByteArray returns a copy, so the bytes stay valid after the finally block recycles
          // the bitmap.
          return out.toByteArray();
        } finally {
          originalBitmap.recycle();
        }
      }
      return null;
    } catch (final PackageManager.NameNotFoundException e) {
      return null;
    }
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    // Any other method name skips to notImplemented.
    if (Intrinsics.areEqual(call.method, "getAppIcon")) {
      String packageName = call.argument("packageName");
      // A null or empty packageName is answered at once with INVALID_PARAMS and no background work
      // is queued.
      if (packageName == null || packageName.length() == 0) {
        result.error("INVALID_PARAMS", "packageName is required", null);
        return;
      }
      // The reply is sent later by the queued object, not by this method.
      executor.execute(new androidx.fragment.app.d_2(4, this, packageName, result));
      return;
    }
    result.notImplemented();
  }
}
