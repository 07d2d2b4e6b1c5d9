/*
 * Finds the widget instances placed for each MetricKind provider and pushes freshly rendered views
 * to them. hasWidgets and updateAll walk MetricKind.ENTRIES, map each kind to its provider class
 * and ask AppWidgetManager for its ids. refreshAsync and refreshWidgetIds only queue tasks on one
 * shared single-thread executor, so queued refreshes run one at a time in submission order, off
 * the caller's thread.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import app.device.DeferredCall;
import app.device.WidgetUpdateTask;

import java.util.Iterator;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Looks up and updates the status widgets; asynchronous work runs on a
 * single-thread executor.
 */
public final class WidgetUpdater {

    /**
     * One worker thread, so refresh tasks never overlap.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static boolean hasWidgets(Context context) {
        context.getClass();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        
        List<MetricKind> allMetrics = MetricKind.ENTRIES;
        if (allMetrics == null || !allMetrics.isEmpty()) {
            allMetrics.getClass();
            Iterator<MetricKind> iterator = allMetrics.iterator();
            
            while (iterator.hasNext()) {
                MetricKind metric = iterator.next();
                List combos = WidgetRenderer.comboLayouts;
                
                metric.getClass();
                ComponentName providerComponent = new ComponentName(context, WidgetRenderer.providerFor(metric));
                int[] ids = manager.getAppWidgetIds(providerComponent);
                ids.getClass();
                
                // Stops at the first provider with any placed widget, so later kinds are not
                // queried.
                if (ids.length != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Renders and pushes views synchronously on the calling thread, once per widget id of every
     * kind, each built from the same metrics snapshot.
     */
    public static void updateAll(Context context, DeviceStatusMetrics metrics) {
        context.getClass();
        Context appContext = context.getApplicationContext();
        AppWidgetManager manager = AppWidgetManager.getInstance(appContext);
        List<MetricKind> allMetrics = MetricKind.ENTRIES;
        
        allMetrics.getClass();
        Iterator<MetricKind> iterator = allMetrics.iterator();
        
        while (iterator.hasNext()) {
            MetricKind metric = iterator.next();
            List combos = WidgetRenderer.comboLayouts;
            
            metric.getClass();
            ComponentName providerComponent = new ComponentName(context, WidgetRenderer.providerFor(metric));
            int[] activeWidgetIds = manager.getAppWidgetIds(providerComponent);
            
            // A kind with no placed widgets yields an empty array and is skipped.
            for (int appWidgetId : activeWidgetIds) {
                RemoteViews views = WidgetRenderer.buildMetricViews(context, metric, metrics, appWidgetId);
                manager.updateAppWidget(appWidgetId, views);
            }
        }
    }

    public static void refreshAsync(Context context, boolean requestFreshNetworkMetrics) {
        Context appContext = context.getApplicationContext();
        
        executor.execute(new WidgetUpdateTask(appContext, requestFreshNetworkMetrics, 1));
    }

    public static void refreshWidgetIds(Context context, MetricKind clickedMetric, boolean requestFreshNetworkMetrics, int[] targetIds) {
        clickedMetric.getClass();
        // An empty id array returns before a task is queued; a null clickedMetric throws first.
        if (targetIds.length == 0) {
            return;
        }
        
        Context appContext = context.getApplicationContext();
        executor.execute(new DeferredCall(appContext, clickedMetric, requestFreshNetworkMetrics, targetIds));
    }
}
