/*
 * Streams battery and network snapshots to a Flutter event channel, each as a map tagged with a
 * "type" key. onListen stores the sink and registers a battery-changed receiver and a
 * default-network callback, each only if its field is null. Both objects are built with this
 * handler. It then pushes one snapshot of each kind. onCancel unregisters both, clears their
 * fields so a later onListen registers them again, and nulls the sink so any later emit is
 * dropped.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Build;

import com.obrato.DeviceStatsEventHandler$registerBatteryReceiver$1;
import com.google.android.gms.internal.ads.vf;

import io.flutter.plugin.common.EventChannel;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class BatteryStatsStreamHandler implements EventChannel.StreamHandler {
    /**
     * Null before onListen and after onCancel; both emit methods then build their map but send
     * nothing.
     */
    public EventChannel.EventSink eventSink;
    /**
     * Null means no receiver is registered; onListen checks it to avoid registering twice, and
     * onCancel resets it.
     */
    public DeviceStatsEventHandler$registerBatteryReceiver$1 batteryReceiver;
    /**
     * Null means no callback is registered; it is also reset to null when registration throws.
     */
    public vf networkCallback;
    public final Context context;

    public BatteryStatsStreamHandler(Context context) {
        this.context = context;
    }

    /**
     * A null argument makes it read the sticky battery broadcast, which is how onListen gets an
     * initial value. Any exception is swallowed, so a malformed intent produces no event instead
     * of a crash.
     */
    public final void emitBatteryStatus(Intent batteryIntent) {
        Double temperatureCelsius;
        try {
            // Without an intent, read the sticky battery broadcast
            Intent batteryIntent2 = batteryIntent != null
                    ? batteryIntent
                    : context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

            // With no sticky broadcast available there is nothing to report, so no event is sent.
            if (batteryIntent2 == null) return;

            int level = batteryIntent2.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryIntent2.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // The percentage is level over scale, for example level 45 and scale 50 give 90.0. A
            // missing level or a non-positive scale gives the sentinel -1.0, and the scale check
            // also avoids dividing by zero.
            double batteryPct = (level >= 0 && scale > 0)
                    ? (level / (double) scale) * 100.0
                    : -1.0;

            int status = batteryIntent2.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // FULL counts as charging, so a plugged-in, fully charged battery reports true.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL;

            // The Integer.MIN_VALUE default separates a missing reading from real values such as 0
            // or below zero. The extra is in tenths of a degree, so 312 becomes 31.2.
            int rawTemp = batteryIntent2.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.MIN_VALUE);
            if (rawTemp != Integer.MIN_VALUE) {
                temperatureCelsius = Double.valueOf(rawTemp / 10.0);
            } else {
                temperatureCelsius = null;
            }
            // Stays -1 when the intent carries no voltage extra.
            int voltage = batteryIntent2.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);

            // temperatureCelsius can be null here, so the map sent to Dart may hold a null value.
            Map map = MapsKt.mapOf(
                new Pair("type", "battery"),
                new Pair("batteryPercent", batteryPct),
                new Pair("isCharging", isCharging),
                new Pair("voltageMv", voltage),
                new Pair("temperatureCelsius", temperatureCelsius)
            );

            // Reads the field once, so the null check and the call use the same sink.
            EventChannel.EventSink eventSink = this.eventSink;
            if (eventSink != null) {
                eventSink.success(map);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Combines DeviceStats.getNetworkInfo with readNetworkType into one event. Missing keys get
     * defaults: signalType "none", signalLevel, signalDbm and signalBars 0, and signalAsu -1.
     * Exceptions are swallowed, as in emitBatteryStatus.
     */
    public final void emitNetworkStatus() {
        try {
            Map networkInfo = DeviceStats.getNetworkInfo(context);
            String userFriendlyNetworkType = DeviceStats.readNetworkType(context);

            Object signalType = networkInfo.get("signalType");
            if (signalType == null) signalType = "none";

            Object signalLevel = networkInfo.get("signalLevel");
            if (signalLevel == null) signalLevel = 0;

            Object signalDbm = networkInfo.get("signalDbm");
            if (signalDbm == null) signalDbm = 0;

            Object signalAsu = networkInfo.get("signalAsu");
            if (signalAsu == null) signalAsu = -1;

            Object signalBars = networkInfo.get("signalBars");
            if (signalBars == null) signalBars = 0;

            Map map = MapsKt.mapOf(
                new Pair("type", "network"),
                new Pair("networkType", userFriendlyNetworkType),
                new Pair("signalType", signalType),
                new Pair("signalLevel", signalLevel),
                new Pair("signalDbm", signalDbm),
                new Pair("signalAsu", signalAsu),
                new Pair("signalBars", signalBars)
            );

            EventChannel.EventSink eventSink = this.eventSink;
            if (eventSink != null) {
                eventSink.success(map);
            }
        } catch (Exception unused) {
        }
    }

    @Override // io.flutter.plugin.common.EventChannel.StreamHandler
    public final void onCancel(Object obj) {
        DeviceStatsEventHandler$registerBatteryReceiver$1 deviceStatsEventHandler$registerBatteryReceiver$1 = this.batteryReceiver;
        if (deviceStatsEventHandler$registerBatteryReceiver$1 != null) {
            try {
                context.unregisterReceiver(deviceStatsEventHandler$registerBatteryReceiver$1);
            } catch (Exception unused) {
            }
            this.batteryReceiver = null;
        }
        vf vfVar = this.networkCallback;
        if (vfVar != null) {
            try {
                Object systemService = context.getSystemService("connectivity");
                // getClass() acts as a null check: a missing service throws here and is caught.
                systemService.getClass();
                ((ConnectivityManager) systemService).unregisterNetworkCallback(vfVar);
            } catch (Exception unused2) {
            }
            this.networkCallback = null;
        }
        this.eventSink = null;
    }

    @Override // io.flutter.plugin.common.EventChannel.StreamHandler
    public final void onListen(Object obj, EventChannel.EventSink eventSink) {
        this.eventSink = eventSink;
        if (this.batteryReceiver == null) {
            DeviceStatsEventHandler$registerBatteryReceiver$1 deviceStatsEventHandler$registerBatteryReceiver$1 = new DeviceStatsEventHandler$registerBatteryReceiver$1(this);
            this.batteryReceiver = deviceStatsEventHandler$registerBatteryReceiver$1;
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps
            // cannot send broadcasts to it.
            if (Build.VERSION.SDK_INT >= 33) {
                this.context.registerReceiver(deviceStatsEventHandler$registerBatteryReceiver$1, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                this.context.registerReceiver(deviceStatsEventHandler$registerBatteryReceiver$1, intentFilter);
            }
        }
        if (this.networkCallback == null) {
            Object systemService = this.context.getSystemService("connectivity");
            systemService.getClass();
            ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
            vf vfVar = new vf(5, this);
            // The field is set before registering, so if registerDefaultNetworkCallback throws,
            // the catch below can reset it and a later onListen retries.
            this.networkCallback = vfVar;
            try {
                connectivityManager.registerDefaultNetworkCallback(vfVar);
            } catch (Exception unused) {
                this.networkCallback = null;
            }
        }
        // Sends an initial snapshot right away so the listener does not wait for the first change;
        // null makes it use the sticky battery intent.
        emitBatteryStatus(null);
        emitNetworkStatus();
    }
}
