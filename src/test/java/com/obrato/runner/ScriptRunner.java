/*
 * Plays the app's Dart side and its launcher from a script under Robolectric. run starts Dart on a
 * fresh device state, then executes the file named by the script property one line at a time,
 * filling in placeholders with expand and dispatching each step on its first word in run(String).
 * Steps talk to the Dart side (call, send, listen, cancel), hand the activity intents and results,
 * or set host facts through shadows, system properties, reflection and DeviceHosts. The widgets
 * and sizes maps, shared by addWidget, tapWidget, removeWidget and printWidgets, record what the
 * launcher has placed.
 */
package com.obrato.runner;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.SizeF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.widget.LiveUpdateRegistry;
import app.widget.WidgetUpdater;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: launches MainActivity under Robolectric (the Android host, with the Flutter stand-in as
 * the engine), then plays the Dart side and the launcher from a script given as -Dscript=FILE, one
 * step a line (see README.md). Host facts are set through Robolectric's own shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptRunner {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Maps each placed widget id to its provider class in placement order; printWidgets lists them
     * in that order, and whether a provider still has an entry decides when ENABLED and DISABLED
     * are sent.
     */
    private final Map<Integer, Class<?>> widgets = new LinkedHashMap<>();
    /**
     * Holds only the ids placed with a width and a height; printWidgets renders those at this size
     * and the rest from the shadow's view.
     */
    private final Map<Integer, SizeF> sizes = new LinkedHashMap<>();
    /**
     * Ids start at 1 and only count up, so an id freed by widget-remove is never handed out again.
     */
    private int nextWidgetId = 1;
    private Dart dart;
    private java.net.ServerSocket latencyServer;

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script");
        if (script == null) {
            throw new IllegalArgumentException("Give the script as -Dscript=FILE");
        }
        // Android creates the app's content providers before it starts it: androidx.startup's starts WorkManager
        Robolectric.setupContentProvider(InitializationProvider.class, "com.obrato.androidx-startup");
        // A fresh device: the stand-ins' state from earlier runs or tests is dropped.
        DeviceHosts.wipe(new File(System.getenv("DEVICE_STATE")));
        dart = Dart.start();
        System.out.println("started " + dart.activity.getClass().getName());
        for (String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
            String step = line.trim();
            // Lines are trimmed first, so blank lines and indented # lines are skipped without
            // being echoed.
            if (step.isEmpty() || step.startsWith("#")) {
                continue;
            }
            System.out.println("> " + step);
            // Each step is echoed as written, run with its placeholders filled in, and followed by
            // Dart.idle before the next line is read.
            run(expand(step));
            Dart.idle();
        }
        System.out.flush();
    }

    private String expand(String step) {
        // Plain text replacement of every occurrence, e.g. "$FILES/a.txt" becomes the app's files
        // directory plus "/a.txt"; when DEVICE_STATE is unset, $DEVICE_STATE becomes the word null
        // through String.valueOf.
        return step.replace("$SDCARD", Environment.getExternalStorageDirectory().getAbsolutePath())
                .replace("$FILES", context.getFilesDir().getAbsolutePath())
                .replace("$CACHE", context.getCacheDir().getAbsolutePath())
                .replace("$DEVICE_STATE", String.valueOf(System.getenv("DEVICE_STATE")));
    }

    private void run(String step) throws Exception {
        String[] words = step.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        String[] parts = rest.split("\\s+", 3);
        switch (words[0]) {
            case "call":
            case "send": {
                // SERVICE METHOD [JSON]: the split limit keeps the JSON whole even with spaces, so
                // "call device info {"a": 1}" sends the Map {a=1} to device.info; without JSON the
                // arguments are null.
                String[] call = rest.split("\\s+", 3);
                Object arguments = call.length > 2 ? Json.read(call[2]) : null;
                String label = call[0] + "." + call[1];
                Dart.Reply reply = dart.send(call[0], call[1], arguments);
                // send does not wait: the reply is printed whenever it arrives, which may be
                // during a later step.
                if (words[0].equals("send")) {
                    reply.onReply = r -> System.out.println("  " + label + " -> " + r);
                    return;
                }
                // call waits up to Dart.TIMEOUT_MS for the reply and prints "no reply" when it
                // does not come in time.
                if (!Dart.await(() -> reply.done, Dart.TIMEOUT_MS)) {
                    System.out.println("  " + label + " -> no reply");
                    return;
                }
                System.out.println("  " + label + " -> " + reply);
                return;
            }
            case "listen":
                // NAME [JSON]: the arguments are cut again from rest after the name instead of
                // taken from parts, so spaces inside the JSON survive; each event is printed
                // through Json.write.
                dart.listen(parts[0], parts.length > 1 ? Json.read(rest.substring(parts[0].length()).trim()) : null,
                        event -> System.out.println("  event " + parts[0] + ": " + Json.write(event)));
                return;
            case "cancel":
                dart.cancel(parts[0]);
                return;
            case "activity-result": {
                Intent data = null;
                // REQUEST RESULT [URI]: a data Intent is built only when a URI is given; otherwise
                // null is passed.
                if (parts.length > 2) {
                    data = new Intent().setData(Uri.parse(parts[2]));
                }
                dart.activity.onActivityResult(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), data);
                return;
            }
            case "new-intent": {
                Intent intent = new Intent(parts[0]);
                // ACTION [JSON]: the JSON object after the action becomes the intent's extras
                // through bundle.
                if (parts.length > 1) {
                    intent.putExtras(bundle(rest.substring(parts[0].length()).trim()));
                }
                dart.controller.newIntent(intent);
                return;
            }
            case "resume":
                // Pauses the activity and then resumes it through its controller.
                dart.controller.pause().resume();
                return;
            case "sleep":
                Dart.pause(Long.parseLong(parts[0]));
                return;
            case "install-package":
                installPackage(rest);
                return;
            case "remove-package":
                DeviceHosts.remove(parts[0]);
                return;
            case "broadcast": {
                // Same ACTION [JSON] form as new-intent, but sent from the application context as
                // an ordinary broadcast.
                Intent intent = new Intent(parts[0]);
                if (parts.length > 1) {
                    intent.putExtras(bundle(rest.substring(parts[0].length()).trim()));
                }
                context.sendBroadcast(intent);
                return;
            }
            case "battery": {
                Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
                intent.putExtras(bundle(rest));
                // Sticky, as Android sends battery state, so a receiver registered later still
                // gets the last value; the whole rest is the extras JSON, e.g. {"level": 40,
                // "scale": 100}.
                context.sendStickyBroadcast(intent);
                return;
            }
            case "sysprop":
                // NAME VALUE: the value is everything after the name, spaces included.
                ShadowSystemProperties.override(parts[0], rest.substring(parts[0].length()).trim());
                return;
            case "build":
                // FIELD VALUE: the value is always set as a String, so only String fields of Build
                // such as MODEL can take it.
                ReflectionHelpers.setStaticField(Build.class, parts[0], rest.substring(parts[0].length()).trim());
                return;
            case "file": {
                File file = new File(parts[0]);
                file.getParentFile().mkdirs();
                // PATH TEXT: missing parent directories are made first, a literal \n in the script
                // becomes a newline, and an existing file is overwritten.
                String text = rest.substring(parts[0].length()).trim().replace("\\n", "\n");
                Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
                return;
            }
            case "copy": {
                File target = new File(parts[1]);
                target.getParentFile().mkdirs();
                // SOURCE TARGET: the target's directories are made and an existing target is
                // replaced.
                Files.copy(Paths.get(parts[0]), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return;
            }
            case "shell": {
                // Runs the rest through bash -c with stderr merged into stdout; all output is read
                // before waitFor, so a process that fills the pipe cannot stall, and it is then
                // printed indented under the step.
                Process process = new ProcessBuilder("bash", "-c", rest).redirectErrorStream(true).start();
                String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
                process.waitFor();
                if (!output.isEmpty()) {
                    System.out.println("  " + output.replace("\n", "\n  "));
                }
                return;
            }
            case "network":
                // KIND [DBM]: KIND is wifi, none, or any other word for cellular; the dBm is
                // optional.
                network(parts[0], parts.length > 1 ? Integer.valueOf(parts[1]) : null);
                return;
            case "traffic": // RX TX: bytes received and sent since boot
                ShadowTrafficStats.setTotalRxBytes(Integer.parseInt(parts[0]));
                ShadowTrafficStats.setTotalTxBytes(Integer.parseInt(parts[1]));
                return;
            case "camera": { // ID front|back|external WIDTHxHEIGHT FOCAL_MM
                String[] camera = rest.split("\\s+");
                String[] size = camera[2].split("x");
                // ID FACING WIDTHxHEIGHT FOCAL_MM: the facing word becomes its list position,
                // front 0, back 1, external 2, and any other word -1; "1920x1080" splits into
                // width 1920 and height 1080.
                DeviceHosts.camera(context, camera[0], List.of("front", "back", "external").indexOf(camera[1]),
                        Integer.parseInt(size[0]), Integer.parseInt(size[1]), Float.parseFloat(camera[3]));
                return;
            }
            case "sensor": // TYPE: Android's Sensor.TYPE_ number
                shadowOf(context.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Integer.parseInt(parts[0])));
                return;
            case "usage": // PACKAGE MINUTES: the package was in the foreground MINUTES more today
                DeviceHosts.usage(context, parts[0], Long.parseLong(parts[1]));
                return;
            case "screen": // on | off | unlock: the screen or keyguard event at the current clock
                // The word picks the event by list position: on gives SCREEN_INTERACTIVE, off
                // SCREEN_NON_INTERACTIVE and unlock KEYGUARD_HIDDEN, recorded for package android;
                // any other word gives index -1, which List.get rejects.
                shadowOf(context.getSystemService(UsageStatsManager.class)).addEvent("android", System.currentTimeMillis(),
                        List.of(UsageEvents.Event.SCREEN_INTERACTIVE, UsageEvents.Event.SCREEN_NON_INTERACTIVE,
                                UsageEvents.Event.KEYGUARD_HIDDEN).get(List.of("on", "off", "unlock").indexOf(parts[0])));
                return;
            case "latency-server": {
                // A listener on this machine for DeviceStats.measureLatency (the kernel accepts connections)
                // (kept in a field: an unreachable socket is closed when collected)
                latencyServer = new java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress());
                System.setProperty("obrato.latency.host", "127.0.0.1");
                System.setProperty("obrato.latency.port", String.valueOf(latencyServer.getLocalPort()));
                return;
            }
            case "root": // granted | denied | absent
                DeviceHosts.root(parts[0]);
                return;
            case "shizuku": // granted | denied | off
                DeviceHosts.shizuku(context, parts[0]);
                return;
            case "adbd": // the device's adbd, advertised as its wireless-debugging service
                System.out.println("  adbd on 127.0.0.1:" + DeviceHosts.adbd(context));
                return;
            case "storage": { // TOTAL_MIB FREE_MIB of the data partition
                // Sizes in MiB become counts of ShadowStatFs.BLOCK_SIZE blocks, cut to int; free
                // and available get the same count, so no blocks are held back.
                int freeBlocks = (int) (mib(parts[1]) / ShadowStatFs.BLOCK_SIZE);
                ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (mib(parts[0]) / ShadowStatFs.BLOCK_SIZE), freeBlocks, freeBlocks);
                return;
            }
            case "memory": { // TOTAL_MIB AVAILABLE_MIB
                ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
                // Both values are given in MiB and stored in bytes, e.g. 4096 becomes 4294967296.
                memory.totalMem = mib(parts[0]);
                memory.availMem = mib(parts[1]);
                shadowOf(context.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
                return;
            }
            case "widget-add":
                addWidget(parts);
                return;
            case "widget-refresh":
                tapWidget(Integer.parseInt(parts[0]));
                return;
            case "widget-remove":
                removeWidget(Integer.parseInt(parts[0]));
                return;
            case "widgets":
                printWidgets();
                return;
            default:
                // An unknown verb throws, which fails the test and ends the script at that line.
                throw new IllegalArgumentException("Unknown step: " + step);
        }
    }

    /**
     * Turns one JSON object into Bundle extras by value type: Integer becomes an int, Long a long,
     * any other Number a double, Boolean a boolean, and the rest a String from toString, with null
     * kept as a null String and a nested object or array stored as its text. For {"level": 50,
     * "temp": 31.5, "plug": "ac"} that is putInt, putDouble and putString.
     */
    private Bundle bundle(String json) throws Exception {
        Bundle bundle = new Bundle();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) Json.read(json)).entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else {
                bundle.putString(key, value == null ? null : value.toString());
            }
        }
        return bundle;
    }

    /** {packageName, versionName, versionCode, label, system, enabled, uid, activities: [{name, exported}]} */
    private void installPackage(String json) throws Exception {
        // The spec is one JSON object; packageName is the only field read without a default.
        Map<?, ?> spec = (Map<?, ?>) Json.read(json);
        String packageName = (String) spec.get("packageName");
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // An absent versionName or versionCode defaults to "1.0" or 1.
        info.versionName = spec.containsKey("versionName") ? (String) spec.get("versionName") : "1.0";
        info.setLongVersionCode(spec.containsKey("versionCode") ? ((Number) spec.get("versionCode")).longValue() : 1);
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        // The label fills both name and nonLocalizedLabel and is null when absent.
        app.name = (String) spec.get("label");
        app.nonLocalizedLabel = (String) spec.get("label");
        // Enabled unless the spec holds exactly false; a missing or non-boolean value counts as
        // enabled, and exported below follows the same rule.
        app.enabled = !Boolean.FALSE.equals(spec.get("enabled"));
        // Without a uid, the ApplicationInfo keeps its default.
        if (spec.containsKey("uid")) {
            app.uid = ((Number) spec.get("uid")).intValue();
        }
        // Only an explicit true marks the package as a system app.
        if (Boolean.TRUE.equals(spec.get("system"))) {
            app.flags |= ApplicationInfo.FLAG_SYSTEM;
        }
        info.applicationInfo = app;
        List<?> activities = (List<?>) spec.get("activities");
        if (activities != null) {
            info.activities = new ActivityInfo[activities.size()];
            for (int i = 0; i < activities.size(); i++) {
                Map<?, ?> activitySpec = (Map<?, ?>) activities.get(i);
                ActivityInfo activity = new ActivityInfo();
                activity.packageName = packageName;
                String name = (String) activitySpec.get("name");
                // A name starting with a dot is relative to the package: ".Main" in package "a.b"
                // becomes "a.b.Main".
                activity.name = name.startsWith(".") ? packageName + name : name;
                activity.exported = !Boolean.FALSE.equals(activitySpec.get("exported"));
                // Activities are always enabled and all share the package's single
                // ApplicationInfo.
                activity.enabled = true;
                activity.applicationInfo = app;
                info.activities[i] = activity;
            }
        }
        DeviceHosts.install(info);
    }

    /** Changes the active network; a dBm value is the Wi-Fi connection's RSSI or the cellular LTE cell's. */
    private void network(String kind, Integer dbm) {
        // The dBm goes to DeviceHosts before any callback fires.
        if (dbm != null) {
            DeviceHosts.signal(context, kind, dbm);
        }
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        // Read before the change, so with none the callbacks lose the network that was active
        // until now.
        Network network = manager.getActiveNetwork();
        if (kind.equals("none")) {
            shadowOf(manager).setActiveNetworkInfo(null);
            // Callbacks are iterated over a copy, so one that unregisters itself during the call
            // does not disturb the loop.
            for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(manager).getNetworkCallbacks())) {
                callback.onLost(network);
            }
        } else {
            boolean wifi = kind.equals("wifi");
            // Every kind other than wifi and none is treated as mobile, e.g. lte or cell.
            NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
            shadowOf(manager).setActiveNetworkInfo(info);
            // Read again after setActiveNetworkInfo so the capabilities and callbacks refer to the
            // new active network.
            network = manager.getActiveNetwork();
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addTransportType(wifi ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(manager).setNetworkCapabilities(network, capabilities);
            for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(manager).getNetworkCallbacks())) {
                // Each callback gets onAvailable first, then onCapabilitiesChanged with the Wi-Fi
                // or cellular transport and the internet capability.
                callback.onAvailable(network);
                callback.onCapabilitiesChanged(network, capabilities);
            }
        }
        // The CONNECTIVITY_ACTION broadcast goes out in both cases, for receivers that listen for
        // it instead of registering callbacks.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private Class<?> provider(String name) throws ClassNotFoundException {
        // A bare name resolves in com.obrato.widget, e.g. BatteryWidget becomes
        // com.obrato.widget.BatteryWidget; a name with a dot is used as given.
        return Class.forName(name.contains(".") ? name : "com.obrato.widget." + name);
    }

    /** Places a widget as the launcher does: binds an id, then sends the provider its broadcasts. */
    private void addWidget(String[] parts) throws Exception {
        // Takes PROVIDER [WIDTH HEIGHT] from the step.
        Class<?> provider = provider(parts[0]);
        ComponentName component = new ComponentName(context, provider);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ShadowAppWidgetManager shadow = shadowOf(manager);
        int id = nextWidgetId++;
        shadow.bindAppWidgetId(id, component);
        if (parts.length > 2) {
            // A size is stored only when both width and height are given; min and max get the same
            // values, so the provider sees one fixed size in the dp units these options use.
            sizes.put(id, new SizeF(Integer.parseInt(parts[1]), Integer.parseInt(parts[2])));
            Bundle options = new Bundle();
            options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, Integer.parseInt(parts[1]));
            options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, Integer.parseInt(parts[2]));
            options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, Integer.parseInt(parts[1]));
            options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, Integer.parseInt(parts[2]));
            manager.updateAppWidgetOptions(id, options);
        }
        // Checked before the put, so ENABLED goes only to the first placed widget of a provider.
        boolean first = !widgets.containsValue(provider);
        widgets.put(id, provider);
        if (first) {
            deliver(provider, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        }
        // UPDATE carries only the new id, not every id of that provider.
        deliver(provider, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        System.out.println("  widget " + id + " placed (" + provider.getSimpleName() + ")");
    }

    /** Taps a placed widget as the launcher does: the view fires the click PendingIntent its provider set. */
    private void tapWidget(int id) throws Exception {
        // The providers set their views on the widgets' executor
        WidgetUpdater.executor.submit(() -> { }).get();
        // Waiting on an empty task lets every task queued before it finish, as the executor runs
        // them one at a time; Dart.idle is then called before the view is looked up.
        Dart.idle();
        // A tap needs an id this runner placed and a view the shadow holds for it.
        View view = widgets.containsKey(id) ? shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id) : null;
        if (view == null) {
            System.out.println("  no widget " + id + " is placed");
            return;
        }
        view.findViewById(com.obrato.R.id.widget_root).performClick();
    }

    private void removeWidget(int id) throws Exception {
        if (!widgets.containsKey(id)) {
            System.out.println("  no widget " + id + " is placed");
            return;
        }
        Class<?> provider = widgets.remove(id);
        // The host forgets the id before it tells the provider
        widgetInfos().remove(id);
        deliver(provider, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        // DISABLED follows only when this was the last placed widget of that provider, matching
        // ENABLED in addWidget.
        if (!widgets.containsValue(provider)) {
            deliver(provider, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        }
    }

    /**
     * Sends a broadcast to a manifest receiver as Android does for an explicit one: to a new instance,
     * whatever its intent filter (Robolectric would match the filter's actions).
     */
    private void deliver(Class<?> receiver, Intent intent) throws Exception {
        // The explicit component marks the intent as addressed to this receiver; each delivery
        // uses a fresh instance from the no-argument constructor, so receivers keep no instance
        // state between broadcasts.
        intent.setComponent(new ComponentName(context, receiver));
        ((BroadcastReceiver) receiver.getDeclaredConstructor().newInstance()).onReceive(context, intent);
    }

    private static long mib(String value) {
        // Shifting by 20 multiplies by 1048576, e.g. "512" gives 536870912 bytes.
        return Long.parseLong(value) << 20;
    }

    private Map<Integer, Object> widgetInfos() {
        // Reads the shadow's widgetInfos field by name, keyed by widget id.
        return ReflectionHelpers.getField(shadowOf(AppWidgetManager.getInstance(context)), "widgetInfos");
    }

    private void printWidgets() throws Exception {
        // The condition never holds, so this waits out the full 300 ms before the executor is
        // drained.
        Dart.await(() -> false, 300);
        // Refreshes run one at a time on the widgets' executor: let the queued ones finish
        for (int i = 0; i < 2; i++) {
            WidgetUpdater.executor.submit(() -> { }).get();
            Dart.idle();
        }
        // Reports the state of the first entry for this unique work name, or none when the list is
        // empty.
        List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("device_status_widget_periodic").get();
        System.out.println("  periodic work: " + (work.isEmpty() ? "none" : work.get(0).getState())
                + ", live updates: " + (LiveUpdateRegistry.registered.get() ? "on" : "off"));
        ShadowAppWidgetManager shadow = shadowOf(AppWidgetManager.getInstance(context));
        for (Map.Entry<Integer, Class<?>> entry : widgets.entrySet()) {
            List<String> texts = new ArrayList<>();
            View view = shadow.getViewFor(entry.getKey());
            // The launcher shows the layout for the widget's size (the shadow shows the smallest)
            SizeF size = sizes.get(entry.getKey());
            // Sized widgets are rebuilt from the shadow's lastRemoteViews applied at the stored
            // size; unsized ones, or ones with no RemoteViews, keep the shadow's view.
            RemoteViews views = size == null ? null : ReflectionHelpers.getField(widgetInfos().get(entry.getKey()), "lastRemoteViews");
            if (views != null) {
                view = views.apply(context, new FrameLayout(context), null, size);
            }
            if (view != null) {
                collectTexts(view, texts);
            }
            // A widget with no visible text prints nothing after the colon.
            System.out.println("  widget " + entry.getKey() + " (" + entry.getValue().getSimpleName() + "): " + String.join(" | ", texts));
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so its children's texts are skipped
        // even when they are visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts are gathered depth-first in child order, and empty ones are dropped, so the
        // printed list follows the layout's order.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
