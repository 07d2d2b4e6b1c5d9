package app.device;

import android.content.Context;
import android.os.Build;

import net.packet.AdbSession;
import net.packet.SessionKey;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * The wireless-ADB manager: one per process, created lazily by DeviceInfo.getInstance(Context).
 * AdbConnector fills the session in; the privileged-shell callers run commands through it.
 */
public final class ShellRegistry {
    public static volatile ShellRegistry instance;

    public final Object lock = new Object();
    public final Context context;
    public final int apiLevel = Build.VERSION.SDK_INT;
    public final long connectTimeout = 10;
    public final TimeUnit connectTimeUnit = TimeUnit.SECONDS;
    public volatile AdbSession session;
    public volatile String host;
    private SessionKey sessionKey;

    public ShellRegistry(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        AdbSession current = session;
        return current != null && current.isConnected();
    }

    /** The ADB key of this app, kept in files/adb and made on first use. */
    public SessionKey getSessionKey() {
        synchronized (lock) {
            if (sessionKey == null) {
                sessionKey = new SessionKey(new File(context.getFilesDir(), "adb"));
            }
            return sessionKey;
        }
    }

    /** Runs a shell command through the connected session and returns its output. */
    public String execute(String command) {
        AdbSession current = session;
        if (current == null || !current.isConnected()) {
            throw new IllegalStateException("Wireless ADB not connected");
        }
        try {
            return current.shell(command);
        } catch (Exception e) {
            throw new IllegalStateException("Wireless ADB command failed: " + e.getMessage(), e);
        }
    }
}
