package util;

import com.obrato.MainActivity;

import java.net.InetAddress;

public final class IoUtils {
    private IoUtils() {}

    /** The address the wireless-debugging port probe binds to: this device's own loopback. */
    public static InetAddress localAddress(MainActivity activity) {
        return InetAddress.getLoopbackAddress();
    }
}
