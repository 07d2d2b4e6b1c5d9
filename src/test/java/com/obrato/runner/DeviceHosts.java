package com.obrato.runner;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import adbd.Adbd;
import app.device.ShellRegistry;

import java.io.File;
import java.net.InetAddress;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.Robolectric;

import rikka.shizuku.ShizukuProvider;
import shizukuserver.ShizukuServer;

/**
 * The device side of the privileged paths, for tests and the runner: the Shizuku app and its
 * server (stubs/shizukuserver), the wireless-debugging adbd (stubs/adbd) and the network's service
 * discovery that advertises it to the NsdManager listener the app registers.
 */
public final class DeviceHosts {
    /** Deletes a stand-in state folder (or file) and everything in it. */
    public static void wipe(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                wipe(child);
            }
        }
        file.delete();
    }

    public static final String ADB_SERVICE = "_adb-tls-connect._tcp";
    private static Adbd adbd;
    private static Thread advertiser;

    private DeviceHosts() {}

    /** Starts MainActivity on a rooted device with no packages in pm's state, no Shizuku and no adbd. */
    public static Dart startRootedDevice() throws Exception {
        File state = new File(System.getenv("DEVICE_STATE"));
        wipe(new File(state, "root"));
        wipe(new File(state, "pm"));
        stop();
        Dart dart = Dart.start();
        shizuku(dart.activity, "off");
        return dart;
    }

    /** Stops the Shizuku server and the adbd stand-ins. */
    public static void stopAll(Context context) throws Exception {
        shizuku(context, "off");
        stop();
    }

    /** granted | denied: the Shizuku app is installed and its server runs; off: the server is not running. */
    public static void shizuku(Context context, String mode) {
        if (mode.equals("off")) {
            ShizukuServer.stop();
            return;
        }
        PackageInfo info = new PackageInfo();
        info.packageName = "moe.shizuku.privileged.api";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
        String authority = context.getPackageName() + ".shizuku";
        try (ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(authority)) {
            if (client == null) {
                Robolectric.setupContentProvider(ShizukuProvider.class, authority);
            }
        }
        ShizukuServer.start(context, mode.equals("granted"));
    }

    /** Starts the device's adbd on 127.0.0.1 and advertises it as the wireless-debugging service. */
    public static int adbd(Context context) throws Exception {
        stop();
        adbd = new Adbd().start();
        advertise(context, adbd.port());
        return adbd.port();
    }

    /** Stops the adbd, its advertisement, and forgets the app's wireless-ADB session. */
    public static void stop() throws Exception {
        if (advertiser != null) {
            advertiser.interrupt();
            advertiser = null;
        }
        if (adbd != null) {
            adbd.close();
            adbd = null;
        }
        ShellRegistry registry = ShellRegistry.instance;
        if (registry != null && registry.session != null) {
            registry.session.close();
        }
        ShellRegistry.instance = null;
    }

    private static <T> List<T> listOrEmpty(List<T> list) {
        return list == null ? List.of() : list;
    }

    /** Answers each discovery of the service type, then each resolution, as the network's mDNS does. */
    private static void advertise(Context context, int port) {
        NsdManager nsd = context.getSystemService(NsdManager.class);
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName("adb-standin-" + port);
        found.setServiceType(ADB_SERVICE);
        advertiser = new Thread(() -> {
            Set<Object> answered = new HashSet<>();
            try {
                while (true) {
                    for (NsdManager.DiscoveryListener listener : listOrEmpty(shadowOf(nsd).getDiscoveryListeners(ADB_SERVICE))) {
                        if (answered.add(listener)) {
                            listener.onServiceFound(found);
                        }
                    }
                    for (NsdManager.ResolveListener listener : listOrEmpty(shadowOf(nsd).getResolveListeners(found))) {
                        if (answered.add(listener)) {
                            NsdServiceInfo resolved = new NsdServiceInfo();
                            resolved.setServiceName(found.getServiceName());
                            resolved.setServiceType(ADB_SERVICE);
                            resolved.setHost(InetAddress.getLoopbackAddress());
                            resolved.setPort(port);
                            listener.onServiceResolved(resolved);
                        }
                    }
                    Thread.sleep(20);
                }
            } catch (InterruptedException e) {
                // advertisement withdrawn
            }
        }, "mdns");
        advertiser.setDaemon(true);
        advertiser.start();
    }
}
