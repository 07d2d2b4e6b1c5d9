/*
 * Subscribes to battery broadcasts and default-network changes only while at least one status
 * widget exists, and removes both again when none remain. register and unregister flip a shared
 * AtomicBoolean with compare-and-set, so concurrent calls neither subscribe twice nor unregister
 * twice. refreshThrottled starts a widget refresh through WidgetUpdater at most once per 8
 * seconds, using a timestamp shared by all callers.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import com.obrato.widget.DeviceStatusWidgetLiveBridge$registerBattery$1;
import com.google.android.gms.internal.ads.vf;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Manages the battery broadcast receiver and the default network callback
 * across Android versions.
 */
public abstract class LiveUpdateRegistry {

    public static volatile DeviceStatusWidgetLiveBridge$registerBattery$1 batteryReceiver = null;
    public static volatile vf networkCallback = null;
    /**
     * True between a successful register and the next unregister; it is the gate both methods
     * flip.
     */
    public static final AtomicBoolean registered = new AtomicBoolean(false);
    /**
     * Elapsed-realtime of the last refresh that was started, 0 before any.
     */
    public static final AtomicLong lastRefreshMs = new AtomicLong(0L);

    /**
     * Starts an asynchronous refresh of all widgets, at most once every 8 seconds.
     *
     * @param appContext Context used for the refresh.
     */
    public static void refreshThrottled(Context appContext) {
        // elapsedRealtime counts from boot and is unaffected by wall-clock changes, so the
        // throttle cannot be skipped by changing the clock.
        long currentTimeMs = SystemClock.elapsedRealtime();
        long lastTimeMs = lastRefreshMs.get();

        /** Enforce 8,000 ms throttle limit */
        if (currentTimeMs - lastTimeMs < 8000L) {
            return;
        }

        // Only the caller whose compare-and-set wins starts a refresh; for example with a last
        // time of 10000, a call at 17999 returns early and calls at 18000 race, with one
        // refreshing.
        if (lastRefreshMs.compareAndSet(lastTimeMs, currentTimeMs)) {
            WidgetUpdater.refreshAsync(appContext, false);
        }
    }

    /**
     * Registers the battery receiver and network callback if active widgets exist.
     */
    public static void register(Context context) {
        Context appContext = context.getApplicationContext();

        /** Avoid subscribing if no widget currently exists */
        if (!WidgetUpdater.hasWidgets(appContext)) {
            // Drops any earlier subscription so listeners do not outlive the last widget.
            unregister(appContext);
            return;
        }

        if (!registered.compareAndSet(false, true)) {
            return;
        }

        // Register Battery Broadcast Listener
        if (batteryReceiver == null) {
            batteryReceiver = new DeviceStatusWidgetLiveBridge$registerBattery$1(appContext);
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

            // From API 33 a receiver registered at runtime needs an exported flag; this one is
            // kept private to the app.
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                appContext.registerReceiver(batteryReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                appContext.registerReceiver(batteryReceiver, filter);
            }
        }

        // Register the default network callback
        if (networkCallback == null) {
            ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            networkCallback = new vf(6, appContext);

            try {
                networkCallback.getClass();
                cm.registerDefaultNetworkCallback(networkCallback);
            } catch (Exception ignored) {
                // Cleared on failure so unregister does not try to remove a callback that was
                // never registered.
                networkCallback = null;
            }
        }
    }

    /**
     * Safe cleanup routine cleanly unregistering all listeners.
     */
    public static void unregister(Context context) {
        // Throws at once on a null context.
        context.getClass();
        
        if (!registered.compareAndSet(true, false)) {
            return;
        }

        Context appContext = context.getApplicationContext();

        if (batteryReceiver != null) {
            try {
                appContext.unregisterReceiver(batteryReceiver);
            } catch (Exception ignored) {
            }
        }
        // Cleared even if unregistering threw, so the next register creates a fresh receiver.
        batteryReceiver = null;

        if (networkCallback != null) {
            try {
                Object manager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                manager.getClass();
                ((ConnectivityManager) manager).unregisterNetworkCallback(networkCallback);
            } catch (Exception ignored) {
            }
        }
        networkCallback = null;
    }
}
