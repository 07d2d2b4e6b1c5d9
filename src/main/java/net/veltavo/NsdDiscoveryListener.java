/*
 * Receives network service discovery events for an AdbServiceDiscovery owner. Discovery start and
 * stop toggle the owner's running flag. Each found service goes to its own NsdResolveListener for
 * resolution. Losing the service whose name the owner has recorded signals the owner's callback.
 * The callback's u, v and w fields serve as a result slot: a host string, an integer and a
 * CountDownLatch that a waiting thread can block on.
 */
package net.veltavo;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.google.firebase.messaging.o_2;

import java.net.InetAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class NsdDiscoveryListener implements NsdManager.DiscoveryListener {

    public final AdbServiceDiscovery owner;

    public NsdDiscoveryListener(AdbServiceDiscovery owner) {
        this.owner = owner;
    }

    @Override
    public final void onDiscoveryStarted(String serviceType) {
        // running follows only these two callbacks; a failed start or stop leaves it
        // unchanged.
        owner.running = true;
    }

    @Override
    public final void onDiscoveryStopped(String serviceType) {
        owner.running = false;
    }

    @Override
    public final void onServiceFound(NsdServiceInfo info) {
        // A new resolve listener is created for each found service, and all of them share this
        // owner.
        AdbServiceDiscovery owner = this.owner;
        ((NsdManager) owner.nsdManager).resolveService(info, new NsdResolveListener(owner));
    }

    @Override
    public final void onServiceLost(NsdServiceInfo info) {
        AdbServiceDiscovery owner = this.owner;
        String serviceName = owner.serviceName;
        // Only the service name recorded by NsdResolveListener counts. While no name is recorded,
        // every loss is ignored.
        if (serviceName != null && serviceName.equals(info.getServiceName())) {
            o_2 discovered = (o_2) owner.callback;
            InetAddress host = info.getHost();
            AtomicReference atomicReference = (AtomicReference) discovered.u;
            AtomicInteger atomicInteger = (AtomicInteger) discovered.v;
            CountDownLatch countDownLatch = (CountDownLatch) discovered.w;
            // On loss the integer is set to -1 where the resolver would store a port. The latch is
            // counted down even when the host is null, so a waiter is still released.
            if (host != null) {
                atomicReference.set(host.getHostAddress());
                atomicInteger.set(-1);
            }
            countDownLatch.countDown();
        }
    }

    @Override
    public final void onStartDiscoveryFailed(String str, int i) {}

    @Override
    public final void onStopDiscoveryFailed(String str, int i) {}

}
