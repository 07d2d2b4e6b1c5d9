/*
 * Runs one of three device-access jobs chosen by kind. Kind 0 names the privileged channel that is
 * available, checking Shizuku, then root, then wireless ADB, and returns "none" if there is none.
 * Kind 1 connects wireless debugging. If the owner's registry is already connected it reports
 * that. Otherwise, while holding the registry lock, it discovers the ADB TLS service over DNS-SD,
 * waits up to 15 seconds for a host and port, stops discovery, then opens an AdbSession and stores
 * it on the registry. Any other kind calls DebloatHandler.execute, and every Throwable is rethrown
 * unwrapped.
 */
package app.device;

import android.net.nsd.NsdManager;

import com.obrato.MainActivity;
import com.google.firebase.messaging.o_2;

import functions.Task;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import net.packet.AdbSession;
import net.packet.SessionKey;

import net.veltavo.AdbServiceDiscovery;
import net.veltavo.NsdDiscoveryListener;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class AdbConnector implements Task {

    /**
     * Selects the branch in call(): 0 returns a status string, 1 returns a result map, and any
     * other value delegates to DebloatHandler.execute.
     */
    public final int kind;
    public final helpers.DebloatHandler owner;

    public AdbConnector(helpers.DebloatHandler owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object call() {
        try {
            switch (kind) {
                case 0: {
                    helpers.DebloatHandler owner = this.owner;
                    // The order of the checks decides the answer: a device with both Shizuku and
                    // root reports "shizuku".
                    return ApkInstaller.getShizukuStatus(owner.activity) == ShizukuStatus.AVAILABLE ? "shizuku"
                            : ApkInstaller.isRootGranted() ? "root"
                            : owner.getAdbManager().isConnected() ? "wireless_adb" : "none";
                }
                case 1: {
                    helpers.DebloatHandler owner = this.owner;
                    Map map;
                    // When already connected, no discovery runs and the map carries both success
                    // and alreadyConnected set to true.
                    if (owner.getAdbManager().isConnected()) {
                        Boolean yes = Boolean.TRUE;
                        map = MapsKt.mapOf(new Pair("success", yes), new Pair("alreadyConnected", yes));
                    } else {
                        ShellRegistry manager = owner.getAdbManager();
                        MainActivity activity = owner.activity;
                        boolean connected;
                        // Discovery and the replacement of manager.session both happen under
                        // manager.lock, so another caller locking on the same object waits until
                        // this connection attempt ends.
                        synchronized (manager.lock) {
                            // Port -1 and a null host mean "not found". They are tested after the
                            // wait, so a released latch with unset values still fails.
                            AtomicInteger port = new AtomicInteger(-1);
                            AtomicReference<String> hostAddress = new AtomicReference<>(null);
                            CountDownLatch latch = new CountDownLatch(1);
                            AdbServiceDiscovery discovery = new AdbServiceDiscovery(activity,
                                    new o_2(1, hostAddress, port, latch));
                            // Look for the wireless debugging service on the local network
                            if (!discovery.requested) {
                                // The requested flag keeps discovery from being started twice on
                                // the same object. The finally block clears it again.
                                discovery.requested = true;
                                if (!discovery.running) {
                                    ((NsdManager) discovery.nsdManager).discoverServices("_adb-tls-connect._tcp",
                                            NsdManager.PROTOCOL_DNS_SD, (NsdDiscoveryListener) discovery.listener);
                                }
                            }
                            try {
                                // await returns false when 15000 ms pass with no count-down. The
                                // timeout becomes an InterruptedException that leaves call()
                                // through rethrow.
                                if (!latch.await(15000L, TimeUnit.MILLISECONDS)) {
                                    throw new InterruptedException("Timed out while trying to find a valid host address and port");
                                }
                            } finally {
                                // Discovery is stopped on every exit path: success, timeout or
                                // interruption. The finally block does this so the NSD listener is
                                // not left registered.
                                if (discovery.requested) {
                                    discovery.requested = false;
                                    if (discovery.running) {
                                        ((NsdManager) discovery.nsdManager).stopServiceDiscovery((NsdDiscoveryListener) discovery.listener);
                                    }
                                }
                            }
                            String host = hostAddress.get();
                            int portNumber = port.get();
                            // The latch can be released without a usable result, so both values
                            // are checked before a session is built.
                            if (host == null || portNumber == -1) {
                                throw new IOException("Could not find any valid host address or port");
                            }
                            int apiLevel = manager.apiLevel;
                            SessionKey key = manager.getSessionKey();
                            AdbSession session = new AdbSession(host, portNumber, key, apiLevel);
                            session.label = "getConf";
                            manager.session = session;
                            // The session is stored on the registry before connect runs. connect
                            // waits at most the registry's connectTimeout in connectTimeUnit, and
                            // its boolean becomes the result.
                            connected = session.connect(manager.connectTimeout, manager.connectTimeUnit);
                        }
                        if (connected) {
                            // The registry host is set to the loopback address only after a
                            // successful connect.
                            owner.getAdbManager().host = "127.0.0.1";
                        }
                        // On this path the map holds only "success". There is no
                        // "alreadyConnected" key, unlike the early path.
                        map = Collections.singletonMap("success", connected);
                    }
                    return map;
                }
                default:
                    return helpers.DebloatHandler.execute(this.owner);
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException and InterruptedException reach the caller
            // unchanged, without a wrapper.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
