/*
 * Drives the widget providers as the launcher and the system would, and reads what they render.
 * Each test places widgets through ShadowAppWidgetManager.createWidget, which makes the provider
 * build its views, and then checks text by view id. setUp fixes the device readings, and the
 * expected numbers are worked out from them: a battery at 73% and charging, 128 GiB of storage
 * with 88 free, 8 GiB of memory with 5 available, and Wi-Fi on a local listener. Providers hand
 * their work to the main looper, WidgetUpdater.executor and WorkManager, so nearly every check
 * comes after drain. setUp resets LiveUpdateRegistry's static state and tearDown clears
 * WorkManager's singleton, so tests don't share either.
 */
package com.obrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.util.SizeF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import app.widget.LiveUpdateRegistry;
import app.widget.WidgetUpdater;

import com.obrato.runner.Dart;
import com.obrato.runner.DeviceHosts;
import com.obrato.widget.BatteryStatusWidgetProvider;
import com.obrato.widget.CpuStatusWidgetProvider;
import com.obrato.widget.DeviceStatusComboWidgetProvider;
import com.obrato.widget.DeviceStatusWidgetWorker;
import com.obrato.widget.MemoryStatusWidgetProvider;
import com.obrato.widget.NetworkStatusWidgetProvider;
import com.obrato.widget.StorageStatusWidgetProvider;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** The six home-screen widgets, driven as the launcher and the system drive their providers. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Unique work name of the periodic refresh; periodicWork looks it up and expects exactly one
     * entry under it.
     */
    private static final String WORK = "device_status_widget_periodic";
    /**
     * Action of the tap broadcast; the tap test rebuilds an Intent with this action to find the
     * PendingIntent the renderer created.
     */
    private static final String REFRESH = "com.obrato.widget.ACTION_REFRESH";
    /**
     * 2^30 = 1,073,741,824 bytes, as a long so that products such as 128 * GIB don't overflow int.
     */
    private static final long GIB = 1L << 30;

    private final Application context = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(context);
    private final ShadowAppWidgetManager host = shadowOf(manager);
    /**
     * A single thread runs WorkManager's tasks in submission order, so drain's empty task
     * returning proves that everything queued before it has run.
     */
    private final ExecutorService workExecutor = Executors.newSingleThreadExecutor();
    private ServerSocket latencyServer;

    @Before
    public void setUp() throws Exception {
        // The periodic runs do nothing here, so that they cannot race the refreshes under test; the
        // worker itself is run directly below.
        WorkManager.initialize(context, new Configuration.Builder().setExecutor(workExecutor).setTaskExecutor(workExecutor)
                .setWorkerFactory(new WorkerFactory() {
                    // Every worker WorkManager itself creates is a no-op that succeeds;
                    // DeviceStatusWidgetWorker is only exercised through worker().
                    @Override
                    public ListenableWorker createWorker(Context appContext, String name, WorkerParameters parameters) {
                        return new Worker(appContext, parameters) {
                            @Override
                            public Result doWork() {
                                return Result.success();
                            }
                        };
                    }
                }).build());
        // The registry's fields are static and outlive a test, so each test starts unregistered,
        // with no refresh time recorded and no battery receiver or network callback.
        LiveUpdateRegistry.registered.set(false);
        LiveUpdateRegistry.lastRefreshMs.set(0);
        LiveUpdateRegistry.batteryReceiver = null;
        LiveUpdateRegistry.networkCallback = null;
        // measureLatency connects to a listener on this machine
        latencyServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // The listener's address goes through system properties; the network checks expect an "N
        // ms" reading only while this socket is open.
        System.setProperty("obrato.latency.host", "127.0.0.1");
        System.setProperty("obrato.latency.port", String.valueOf(latencyServer.getLocalPort()));
        // Gives the expected "73", "%" and "Charging" in the battery checks.
        battery(73, BatteryManager.BATTERY_STATUS_CHARGING);
        // The counts are blocks of ShadowStatFs.BLOCK_SIZE: 128 GiB in total, with 88 GiB free and
        // available. That leaves 40 GiB used, which is 31.25%, shown as "31" with "88 GB free".
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (128 * GIB / ShadowStatFs.BLOCK_SIZE),
                (int) (88 * GIB / ShadowStatFs.BLOCK_SIZE), (int) (88 * GIB / ShadowStatFs.BLOCK_SIZE));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 8 GiB total with 5 available means 3 GiB used: 37.5%, shown as "38" with "3.0 GB / 8.0
        // GB".
        memory.totalMem = 8 * GIB;
        memory.availMem = 5 * GIB;
        shadowOf(context.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Marking the active network as Wi-Fi makes the network value read "Wi-Fi".
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
    }

    @After
    public void tearDown() throws Exception {
        // WorkManager.initialize throws if an instance already exists, so both the delegate and
        // the cached default instance are cleared before the next setUp.
        WorkManagerImpl.setDelegate(null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        latencyServer.close();
    }

    @Test
    public void eachKindShowsItsReadingWhenPlaced() throws Exception {
        View battery = host.getViewFor(place(BatteryStatusWidgetProvider.class));
        assertEquals("Battery", text(battery, R.id.metric_title));
        assertEquals("73", text(battery, R.id.metric_value));
        assertEquals("%", text(battery, R.id.metric_unit));
        assertEquals("Charging", text(battery, R.id.metric_subtitle));
        assertFalse(text(battery, R.id.metric_refresh).isEmpty());
        BitmapDrawable gauge = (BitmapDrawable) ((ImageView) battery.findViewById(R.id.metric_gauge)).getDrawable();
        // The gauge is drawn into a bitmap 480 px wide.
        assertEquals(480, gauge.getBitmap().getWidth());

        View memory = host.getViewFor(place(MemoryStatusWidgetProvider.class));
        assertEquals("38", text(memory, R.id.metric_value)); // 3 of 8 GiB, 37.5 rounds up
        assertEquals("3.0 GB / 8.0 GB", text(memory, R.id.metric_subtitle));

        View storage = host.getViewFor(place(StorageStatusWidgetProvider.class));
        assertEquals("31", text(storage, R.id.metric_value)); // 40 of 128 GiB
        assertEquals("88 GB free", text(storage, R.id.metric_subtitle));

        // The CPU readings are the host's own (/proc/stat, cpufreq)
        View cpu = host.getViewFor(place(CpuStatusWidgetProvider.class));
        // The host's CPU figures vary, so only the form is checked: "--" or a usage of up to three
        // digits, and either a current/max frequency pair or the core count.
        assertTrue(text(cpu, R.id.metric_value).matches("--|\\d{1,3}"));
        assertTrue(text(cpu, R.id.metric_subtitle).matches("\\d+/\\d+ MHz|"
                + Runtime.getRuntime().availableProcessors() + " cores"));

        View network = host.getViewFor(place(NetworkStatusWidgetProvider.class));
        assertEquals("Network", text(network, R.id.metric_title));
        assertEquals("Wi-Fi", text(network, R.id.metric_value));
        // The network metric has no unit, so the unit view is hidden rather than left empty.
        assertEquals(View.GONE, network.findViewById(R.id.metric_unit).getVisibility());
        assertTrue(text(network, R.id.metric_subtitle).matches("\\d+ ms"));
    }

    @Test
    public void networkWithoutLatencyOrSignalSaysCollecting() throws Exception {
        // With the listener closed, the latency probe fails, and the subtitle falls back to the
        // signal or, with none, "Collecting…".
        latencyServer.close();
        View network = host.getViewFor(place(NetworkStatusWidgetProvider.class));
        assertEquals("Wi-Fi", text(network, R.id.metric_value));
        assertEquals("Collecting…", text(network, R.id.metric_subtitle));
        // Without latency the Wi-Fi signal is shown
        DeviceHosts.signal(context, "wifi", -60);
        assertEquals("-60 dBm", text(host.getViewFor(place(NetworkStatusWidgetProvider.class)), R.id.metric_subtitle));
    }

    @Test
    public void comboShowsTheLayoutForItsSize() throws Exception {
        int id = place(DeviceStatusComboWidgetProvider.class);
        // The shadow keeps the RemoteViews the provider last pushed. Applying them with a size
        // shows the layout the launcher would choose for a widget of that size in dp.
        RemoteViews views = ReflectionHelpers.getField(widgetInfos().get(id), "lastRemoteViews");
        // Multiplying dp by density gives pixels, the unit layout params report in.
        float dp = context.getResources().getDisplayMetrics().density;

        // At 110×110 only battery and memory are shown, so there is no storage view; the battery
        // tank is 28 dp tall.
        View small = views.apply(context, new FrameLayout(context), null, new SizeF(110, 110));
        assertEquals("73", text(small, R.id.combo_battery_value));
        assertEquals("38", text(small, R.id.combo_memory_value));
        assertNull(small.findViewById(R.id.combo_storage_value));
        assertEquals(Math.round(28 * dp), small.findViewById(R.id.combo_battery_tank).getLayoutParams().height);

        // At 250×170 storage and the battery subtitle appear, but there is still no network view.
        View medium = views.apply(context, new FrameLayout(context), null, new SizeF(250, 170));
        assertEquals("31", text(medium, R.id.combo_storage_value));
        assertEquals("88 GB free", text(medium, R.id.combo_storage_subtitle));
        assertEquals("Charging", text(medium, R.id.combo_battery_subtitle));
        assertNull(medium.findViewById(R.id.combo_network_value));

        // Only at 250×330 do network and the "Updated" line appear.
        View large = views.apply(context, new FrameLayout(context), null, new SizeF(250, 330));
        assertEquals("Wi-Fi", text(large, R.id.combo_network_value));
        assertTrue(text(large, R.id.combo_updated).startsWith("Updated "));
        View wave = large.findViewById(R.id.combo_battery_wave);
        assertEquals(View.VISIBLE, wave.getVisibility());
        // The wave's height is the battery level's share of 52 dp: 0.73 × 52 = 37.96 dp, times
        // density. The tolerance of 1 px absorbs rounding.
        assertEquals(0.73f * 52 * dp, wave.getLayoutParams().height, 1.0f);
        assertEquals(View.GONE, large.findViewById(R.id.combo_battery_wave_static).getVisibility());
    }

    @Test
    public void tapAndResizeRefreshWithNewValues() throws Exception {
        int id = place(BatteryStatusWidgetProvider.class);
        // The new reading is set before the tap, so a changed value proves the tap caused a
        // refresh.
        battery(40, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // The tap sends the broadcast the renderer put on the widget's root
        PendingIntent tap = PendingIntent.getBroadcast(context, 1000 + id + 100,
                new Intent(context, BatteryStatusWidgetProvider.class).setAction(REFRESH),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertNotNull(tap);
        Intent sent = shadowOf(tap).getSavedIntent();
        assertEquals(id, sent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        deliver(new BatteryStatusWidgetProvider(), sent);
        assertEquals("40", text(host.getViewFor(id), R.id.metric_value));
        // While discharging, the subtitle shows temperature instead of status: the extra 312 is in
        // tenths of a degree, so 31.2 shows as "31°C".
        assertEquals("31°C", text(host.getViewFor(id), R.id.metric_subtitle));

        battery(20, BatteryManager.BATTERY_STATUS_DISCHARGING);
        Bundle size = new Bundle();
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 250);
        // An options change, as on a resize, must also re-render, picking up the 20% reading set
        // just before.
        manager.updateAppWidgetOptions(id, size);
        drain();
        assertEquals("20", text(host.getViewFor(id), R.id.metric_value));
    }

    @Test
    public void periodicWorkLivesWhileAnyWidgetExists() throws Exception {
        int battery = place(BatteryStatusWidgetProvider.class);
        WorkInfo work = periodicWork();
        assertNotEquals(WorkInfo.State.CANCELLED, work.getState());
        // The WorkSpec is read from the work database on WorkManager's own executor; .get() waits
        // for the result.
        WorkSpec spec = workExecutor.submit(() -> WorkManagerImpl.getInstance(context).getWorkDatabase()
                .workSpecDao().getWorkSpec(work.getId().toString())).get();
        // The schedule is every 15 minutes, in milliseconds, and runs only when the battery is not
        // low.
        assertEquals(15 * 60_000L, spec.intervalDuration);
        assertTrue(spec.constraints.requiresBatteryNotLow());
        assertTrue(LiveUpdateRegistry.registered.get());

        int cpu = place(CpuStatusWidgetProvider.class);
        // Placing a second widget keeps the existing unique work instead of replacing it, so its
        // id is unchanged.
        assertEquals("an existing schedule is kept", work.getId(), periodicWork().getId());
        remove(battery, new BatteryStatusWidgetProvider());
        // Removing one widget while another remains leaves the schedule running.
        assertNotEquals(WorkInfo.State.CANCELLED, periodicWork().getState());

        remove(cpu, new CpuStatusWidgetProvider());
        // When the last widget goes, the work is cancelled and the live listeners are dropped as
        // well.
        assertEquals(WorkInfo.State.CANCELLED, periodicWork().getState());
        assertFalse(LiveUpdateRegistry.registered.get());
        assertNull(LiveUpdateRegistry.batteryReceiver);
        assertNull(LiveUpdateRegistry.networkCallback);
    }

    @Test
    public void workerRefreshesWidgetsOrCancelsWhenNoneIsLeft() throws Exception {
        int id = place(StorageStatusWidgetProvider.class);
        // 1000 blocks with 250 free means 750 used: 75%.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
        assertEquals(ListenableWorker.Result.success(), worker().doWork());
        assertEquals("75", text(host.getViewFor(id), R.id.metric_value));

        // The id is dropped from the host with no broadcast, so only the worker can notice that no
        // widget is left.
        widgetInfos().remove(id);
        assertEquals(ListenableWorker.Result.success(), worker().doWork());
        assertEquals(WorkInfo.State.CANCELLED, periodicWork().getState());
        assertFalse(LiveUpdateRegistry.registered.get());
    }

    @Test
    public void batteryAndNetworkChangesRefreshAtMostEvery8Seconds() throws Exception {
        int id = place(BatteryStatusWidgetProvider.class);
        // Advancing the main looper clock 9 s moves past the 8 s window that began with the
        // placement's refresh, so the next battery change may refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        battery(55, BatteryManager.BATTERY_STATUS_CHARGING);
        drain();
        assertEquals("55", text(host.getViewFor(id), R.id.metric_value));

        // Sent straight after the 55% refresh, so this change falls inside the window and is
        // dropped.
        battery(50, BatteryManager.BATTERY_STATUS_CHARGING);
        drain();
        assertEquals("within 8 s nothing refreshes", "55", text(host.getViewFor(id), R.id.metric_value));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        ConnectivityManager.NetworkCallback callback = shadowOf(connectivity).getNetworkCallbacks().iterator().next();
        // A lost network after another 9 s also refreshes, and it shows the 50% reading the
        // throttled battery change left behind.
        callback.onLost(connectivity.getActiveNetwork());
        drain();
        assertEquals("50", text(host.getViewFor(id), R.id.metric_value));
    }

    @Test
    public void mainActivitySyncsTheScheduleAndRefreshesWhenWidgetsExist() throws Exception {
        int id = place(MemoryStatusWidgetProvider.class);
        // The schedule is cancelled first, so ENQUEUED below proves that starting the activity
        // enqueued it again.
        WorkManager.getInstance(context).cancelUniqueWork(WORK).getResult().get();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 8 * GIB;
        // 6 of 8 GiB used gives "75", which differs from setUp's 38 and so proves that the
        // activity refreshed the widget.
        memory.availMem = 2 * GIB;
        shadowOf(context.getSystemService(ActivityManager.class)).setMemoryInfo(memory);

        Dart.start();
        drain();
        assertEquals(WorkInfo.State.ENQUEUED, periodicWork().getState());
        assertEquals("75", text(host.getViewFor(id), R.id.metric_value));
    }

    private int place(Class<? extends AppWidgetProvider> provider) throws Exception {
        // The combo provider is placed with its small layout and every other provider with the
        // shared metric layout; the drain lets the first render finish.
        int id = host.createWidget(provider, provider == DeviceStatusComboWidgetProvider.class
                ? R.layout.widget_status_combo_small : R.layout.widget_status_metric);
        drain();
        return id;
    }

    /** The launcher removes the widget: the host forgets the id, then the provider hears of it. */
    private void remove(int id, AppWidgetProvider provider) throws Exception {
        // The host forgets the widget before the broadcasts, so the provider already sees it gone.
        // DISABLED follows, as it does when a provider's last widget goes.
        widgetInfos().remove(id);
        deliver(provider, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        deliver(provider, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
    }

    /** Explicit broadcasts reach a manifest receiver whatever its filter (Robolectric would match it). */
    private void deliver(AppWidgetProvider provider, Intent intent) throws Exception {
        // onReceive is called directly, and the drain waits for the work it posts.
        provider.onReceive(context, intent);
        drain();
    }

    private void battery(int level, int status) {
        // Sticky, so later registrations for the battery action get this reading at once. Scale
        // 100 makes the level a percentage, and a temperature of 312 means 31.2 °C.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312));
    }

    /** Lets the main looper, the widget executor and WorkManager finish what they were given. */
    private void drain() throws Exception {
        // Three rounds, because each stage can hand work to another, such as the main looper
        // posting to the executor, which posts back. Each empty task returns only after what was
        // queued before it. A final idle runs whatever the last round posted.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            WidgetUpdater.executor.submit(() -> { }).get();
            workExecutor.submit(() -> { }).get();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WorkInfo periodicWork() throws Exception {
        // Drains first, so that enqueues and cancellations still in flight are reflected in the
        // state read.
        drain();
        List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork(WORK).get();
        assertEquals(1, infos.size());
        return infos.get(0);
    }

    private DeviceStatusWidgetWorker worker() {
        // Builds the worker's parameters by hand: a random id, no input and no tags, a run attempt
        // and generation of 0, a background executor that runs inline, and null for the remaining
        // collaborators.
        return new DeviceStatusWidgetWorker(context, new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.of(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null));
    }

    private Map<Integer, Object> widgetInfos() {
        // The shadow's private map from widget id to its state; removing an entry makes the host
        // forget that widget.
        return ReflectionHelpers.getField(host, "widgetInfos");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
