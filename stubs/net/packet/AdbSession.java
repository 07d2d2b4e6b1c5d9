package net.packet;

import dadb.AdbShellResponse;
import dadb.Dadb;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Adapter (not a stand-in): an ADB client session to one adbd, connecting with the stored key and
 * running shell commands. The ADB protocol itself (CNXN/AUTH, OPEN, WRTE/OKAY/CLSE, shell v2) is
 * handed on to dadb (dev.mobile:dadb). dadb speaks no TLS (STLS), so a device's paired wireless
 * debugging is not reached; adbd's plain protocol is.
 */
public final class AdbSession {
    public final String host;
    public final int port;
    public final SessionKey key;
    public final int api;
    /** Name this client goes by. */
    public String label;
    private volatile Dadb dadb;

    public AdbSession(String host, int port, SessionKey key, int api) {
        this.host = host;
        this.port = port;
        this.key = key;
        this.api = api;
    }

    /** Opens the connection (handshake included); false when adbd did not accept it in time. */
    public boolean connect(long timeout, TimeUnit unit) throws IOException, InterruptedException {
        int millis = (int) unit.toMillis(timeout);
        Dadb candidate = Dadb.create(host, port, key.keyPair, millis, millis);
        try {
            // The first stream use makes dadb connect and read adbd's banner.
            candidate.supportsFeature("shell_v2");
        } catch (Exception e) {
            close(candidate);
            return false;
        }
        dadb = candidate;
        return true;
    }

    public boolean isConnected() {
        return dadb != null;
    }

    /** Runs a command through a shell stream; stdout and stderr together. */
    public String shell(String command) throws IOException {
        Dadb current = dadb;
        if (current == null) {
            throw new IOException("not connected");
        }
        try {
            AdbShellResponse response = current.shell(command);
            return response.getAllOutput();
        } catch (Exception e) {
            // The connection went away: the session is no longer usable.
            dadb = null;
            close(current);
            throw new IOException(e.getMessage(), e);
        }
    }

    public void close() {
        Dadb current = dadb;
        dadb = null;
        close(current);
    }

    private static void close(Dadb d) {
        try {
            if (d != null) {
                d.close();
            }
        } catch (Exception ignored) {
        }
    }
}
