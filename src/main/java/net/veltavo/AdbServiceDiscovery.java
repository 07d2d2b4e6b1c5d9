package net.veltavo;

import android.content.Context;
import android.net.nsd.NsdManager;

/**
 * Finds the wireless-debugging service through NSD. requested is set while a caller wants a
 * result (resolved services are dropped otherwise); running follows the discovery callbacks.
 */
public final class AdbServiceDiscovery {
    public final Context context;
    public final Object callback;
    public final Object nsdManager;
    public final Object listener;
    public volatile String serviceName;
    public volatile boolean requested;
    public volatile boolean running;

    public AdbServiceDiscovery(Context context, Object callback) {
        this.context = context;
        this.callback = callback;
        this.nsdManager = context.getSystemService(NsdManager.class);
        this.listener = new NsdDiscoveryListener(this);
    }
}
