/*
 * Keeps one process-wide listener for package added, removed and replaced broadcasts, held
 * entirely in static fields. start always calls stop first, so calling start again replaces the
 * sink and receiver instead of registering a second receiver. stop cancels any queued
 * pendingRemoval on the main handler, empties pendingPackages and unregisters the receiver before
 * clearing the fields.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.obrato.PackageChangeNotifier$startListening$1;

import io.flutter.plugin.common.EventChannel;

import java.util.LinkedHashSet;

public abstract class PackageEvents {

    public static EventChannel.EventSink sink;

    public static PackageChangeNotifier$startListening$1 receiver;

    public static f0.l_2 pendingRemoval;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final LinkedHashSet<String> pendingPackages = new LinkedHashSet<>();

    public static void start(Context appCtx, EventChannel.EventSink p) {
        stop(appCtx);
        sink = p;
        receiver = new PackageChangeNotifier$startListening$1();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry package: URIs, so without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package");
        if (Build.VERSION.SDK_INT >= 33) {
            // On API 33 and up the receiver is registered as not exported, so other apps cannot
            // send to it while system package broadcasts still arrive.
            appCtx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appCtx.registerReceiver(receiver, filter);
        }
    }

    public static void stop(Context appCtx) {
        if (pendingRemoval != null) {
            mainHandler.removeCallbacks(pendingRemoval);
        }
        pendingRemoval = null;
        pendingPackages.clear();
        if (receiver != null) {
            try {
                // Unregistering throws if the receiver is no longer registered; the error is
                // dropped so the fields below are still reset.
                appCtx.unregisterReceiver(receiver);
            } catch (Exception ignored) {
            }
        }
        receiver = null;
        sink = null;
    }
}
