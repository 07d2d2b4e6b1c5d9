/*
 * Broadcast receiver that hands every broadcast it gets to LiveUpdateRegistry.refreshThrottled,
 * with no check of the intent.
 */
package com.obrato.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.widget.LiveUpdateRegistry;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Receiver registered for battery broadcasts; each broadcast triggers a live widget refresh.
 */
public final class DeviceStatusWidgetLiveBridge$registerBattery$1 extends BroadcastReceiver {
    /**
     * onReceive refreshes with this stored context, not the context passed to it.
     */
    public final Context context;

    public DeviceStatusWidgetLiveBridge$registerBattery$1(Context context) {
        this.context = context;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        AtomicBoolean atomicBoolean = LiveUpdateRegistry.registered;
        LiveUpdateRegistry.refreshThrottled(this.context);
    }
}
