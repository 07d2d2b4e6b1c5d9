package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import app.device.BatteryStatsStreamHandler;
import app.widget.LiveUpdateRegistry;

/**
 * The app's default-network callbacks (app code, not the ads library), chosen by kind: 5 reports
 * the network on the device_stats_events stream, 6 refreshes the widgets. Both react to a network
 * coming, going or changing.
 */
public final class vf extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final Object owner;

    public vf(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAvailable(Network network) {
        changed();
    }

    @Override
    public void onLost(Network network) {
        changed();
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        changed();
    }

    private void changed() {
        switch (kind) {
            case 5: {
                // Callbacks come on the connectivity thread, but events must be sent on the main
                // thread.
                BatteryStatsStreamHandler handler = (BatteryStatsStreamHandler) owner;
                new Handler(Looper.getMainLooper()).post(handler::emitNetworkStatus);
                return;
            }
            case 6:
                LiveUpdateRegistry.refreshThrottled((Context) owner);
                return;
            default:
                return;
        }
    }
}
