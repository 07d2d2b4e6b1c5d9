/*
 * Checks whether a resolved service runs on this device and, if so, reports it to the owner. The
 * resolved host is compared with every address of every local network interface. On a match, the
 * code tries to bind a server socket to the service's port, and a failed bind is taken to mean the
 * port is already in use locally. It then records the service name on the owner for
 * NsdDiscoveryListener's loss check, and publishes the host and port through the owner's callback
 * before counting down its latch.
 */
package net.veltavo;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import util.IoUtils;

import com.obrato.MainActivity;
import com.google.firebase.messaging.o_2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class NsdResolveListener implements NsdManager.ResolveListener {

    public final AdbServiceDiscovery owner;

    public NsdResolveListener(AdbServiceDiscovery owner) {
        this.owner = owner;
    }

    /**
     * Resolve failures are dropped without counting down the owner's latch.
     */
    @Override
    public final void onResolveFailed(NsdServiceInfo info, int errorCode) {}

    @Override
    public final void onServiceResolved(NsdServiceInfo info) {
        AdbServiceDiscovery owner = this.owner;
        // Resolved services are dropped unless the owner's requested flag is set.
        if (owner.requested) {
            try {
                // A SocketException from listing interfaces is only printed below, and nothing is
                // reported.
                List<NetworkInterface> nifs = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface nif : nifs) {
                    List<InetAddress> nifAddresses = Collections.list(nif.getInetAddresses());
                    for (InetAddress nifAddress : nifAddresses) {
                        if (Objects.equals(nifAddress.getHostAddress(), info.getHost().getHostAddress())) {
                            int portNumber = info.getPort();
                            // The service is reported only when its port cannot be bound locally
                            try (ServerSocket serverSocket = new ServerSocket()) {
                                // The bind uses IoUtils' local address and a backlog of 1. If it
                                // succeeds, try-with-resources closes the socket at once and
                                // nothing is reported.
                                serverSocket.bind(new InetSocketAddress(IoUtils.localAddress((MainActivity)owner.context), portNumber), 1);
                            } catch (IOException e) {
                                // Recording the name lets NsdDiscoveryListener.onServiceLost
                                // recognize this service later.
                                owner.serviceName = info.getServiceName();
                                o_2 discovered = (o_2) owner.callback;
                                InetAddress host = info.getHost();
                                int port = info.getPort();
                                AtomicReference atomicReference = (AtomicReference) discovered.u;
                                AtomicInteger atomicInteger = (AtomicInteger) discovered.v;
                                CountDownLatch countDownLatch = (CountDownLatch) discovered.w;
                                // As in the loss path, host and port are stored only for a
                                // non-null host, but the latch is always released.
                                if (host != null) {
                                    atomicReference.set(host.getHostAddress());
                                    atomicInteger.set(port);
                                }
                                countDownLatch.countDown();
                            }
                        }
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
    }

}
