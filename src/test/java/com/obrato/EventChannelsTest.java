/*
 * Drives two event channels through Robolectric broadcasts and checks what the Dart side receives.
 * The package test sends package intents through packageBroadcast and advances the main looper
 * past the batching delay with waitDebounce. It then checks the batched maps, and that the
 * receiver registration is gone after cancel. The device-stats test feeds sticky battery intents
 * and a network callback fired from a background thread. It then checks that cancel removes both
 * the network callback and the battery receiver, which receivers counts by class name.
 */
package com.obrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;

import com.obrato.runner.Dart;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The event channels com.obrato/package_change_events and device_stats_events. */
@RunWith(RobolectricTestRunner.class)
public class EventChannelsTest {
    /**
     * Broadcasts sent through this application context reach the receivers that the channels
     * register on the same Robolectric application.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private Dart dart;

    @Before
    public void setUp() {
        // Started before each test; every listen, call and cancel below goes through this
        // instance.
        dart = Dart.start();
    }

    private void packageBroadcast(String action, String pkg, boolean replacing) {
        // The package name travels in the data URI as package:<name>, and EXTRA_REPLACING marks
        // the remove and add halves of an update.
        context.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)).putExtra(Intent.EXTRA_REPLACING, replacing));
        // Idles the runner after every send so each broadcast has been handled before the next
        // step; batched events still wait for waitDebounce.
        Dart.idle();
    }

    private static void waitDebounce() {
        // 600 ms of main-looper time is enough for the batching delay: after two sends the list is
        // still empty, and only after this does the batch appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private long receivers(String className) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Compares the exact runtime class name string, so a receiver of any other class, even an
        // equal one, is not counted.
        return app.getRegisteredReceivers().stream().filter(w -> w.broadcastReceiver.getClass().getName().equals(className)).count();
    }

    @Test
    public void packageChangesArriveInBatchesUntilCancelled() {
        String channel = "com.obrato/package_change_events";
        List<Object> events = dart.listen(channel, null);
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.one", false);
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.two", false);
        assertEquals(List.of(), events);
        waitDebounce();
        // Both additions arrive as one event, in the order they were sent.
        assertEquals(List.of(Map.of("change", "added", "packages", List.of("com.example.one", "com.example.two"))), events);

        // An update: its removal and addition are left to PACKAGE_REPLACED; a new kind sends the batch before it
        events.clear();
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.one", false);
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.two", true);
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.two", true);
        packageBroadcast(Intent.ACTION_PACKAGE_REPLACED, "com.example.two", false);
        waitDebounce();
        // Trace: removing one starts a removed batch, and two's replacing remove and add add
        // nothing. REPLACED is a new kind, so the removed batch goes out first, giving exactly
        // these two events in this order.
        assertEquals(List.of(Map.of("change", "removed", "packages", List.of("com.example.one")),
                Map.of("change", "replaced", "packages", List.of("com.example.two"))), events);

        String receiver = "com.obrato.PackageChangeNotifier$startListening$1";
        // One registration while the channel has a listener.
        assertEquals(1, receivers(receiver));
        // com.example.three is still pending when cancel runs.
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.three", false);
        dart.cancel(channel);
        waitDebounce();
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.four", false);
        waitDebounce();
        // Still 2 events: the pending addition is dropped on cancel instead of flushed, and
        // com.example.four after cancel produces nothing.
        assertEquals(2, events.size());
        assertEquals(0, receivers(receiver));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void deviceStatsEventsFollowBatteryAndNetworkUntilCancelled() {
        // Sent before listen, so the receiver registered by listen gets it as a sticky broadcast.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        Dart.idle();
        List<Object> events = dart.listen("device_stats_events", null);
        // The snapshots, and the sticky broadcast the new receiver gets as on a device
        Map<String, Object> battery = (Map<String, Object>) events.get(events.size() - 2);
        assertEquals("battery", battery.get("type"));
        // Level 80 of scale 100 gives 80.0 percent; DISCHARGING gives isCharging false.
        assertEquals(80.0, battery.get("batteryPercent"));
        assertEquals(false, battery.get("isCharging"));
        Map<String, Object> network = (Map<String, Object>) events.get(events.size() - 1);
        assertEquals("network", network.get("type"));
        // The test has set up no network yet, so this is what the default Robolectric active
        // network is reported as.
        assertEquals("cellular", network.get("networkType"));

        events.clear();
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 35)
                .putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 295));
        Dart.idle();
        // Only one event: a battery change does not also send a network event.
        assertEquals(1, events.size());
        // Percent is level / scale * 100: 35 / 50 gives 70.0; STATUS_FULL counts as charging, and
        // the temperature extra in tenths of a degree, 295, gives 29.5.
        assertEquals(70.0, ((Map<String, Object>) events.get(0)).get("batteryPercent"));
        assertEquals(true, ((Map<String, Object>) events.get(0)).get("isCharging"));
        assertEquals(29.5, ((Map<String, Object>) events.get(0)).get("temperatureCelsius"));

        // The network callback comes off the main thread, as on a device
        events.clear();
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        // The active network becomes wifi before the callback fires, so the handler reads wifi
        // when it looks the network up.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Network wifi = manager.getActiveNetwork();
        // A fixed copy, so the thread does not iterate the shadow's live collection.
        List<ConnectivityManager.NetworkCallback> callbacks = List.copyOf(shadowOf(manager).getNetworkCallbacks());
        Thread thread = new Thread(() -> callbacks.forEach(callback -> callback.onAvailable(wifi)));
        thread.start();
        // Waits up to 5000 ms for both the thread to end and at least one event to arrive.
        Dart.await(() -> !thread.isAlive() && !events.isEmpty(), 5000);
        assertEquals("wifi", ((Map<String, Object>) events.get(0)).get("networkType"));
        assertEquals("wifi", ((Map<String, Object>) events.get(0)).get("signalType"));

        dart.cancel("device_stats_events");
        // Cancel unregisters the network callback and the battery receiver alike.
        assertTrue(shadowOf(manager).getNetworkCallbacks().isEmpty());
        assertEquals(0, receivers("com.obrato.DeviceStatsEventHandler$registerBatteryReceiver$1"));
        events.clear();
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 10));
        Dart.idle();
        // A battery change after cancel reaches no listener.
        assertEquals(List.of(), events);
    }
}
