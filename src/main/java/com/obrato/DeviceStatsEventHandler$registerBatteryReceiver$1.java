package com.obrato;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.device.BatteryStatsStreamHandler;

/**
 * Receiver registered for battery broadcasts while device_stats_events is listened to; each
 * broadcast is sent on as a battery event.
 */
public final class DeviceStatsEventHandler$registerBatteryReceiver$1 extends BroadcastReceiver {
    public final BatteryStatsStreamHandler owner;

    public DeviceStatsEventHandler$registerBatteryReceiver$1(BatteryStatsStreamHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.emitBatteryStatus(intent);
    }
}
