package app.device;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.util.Log;

import app.widget.DeviceStatusMetrics;
import app.widget.MetricKind;
import app.widget.WidgetRenderer;

import io.flutter.plugin.common.MethodChannel;

/**
 * A call run later on a worker thread. The constructor used decides the job: the activity
 * explorer's package lookup, or a refresh of the given widget ids.
 */
public final class DeferredCall implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final Object third;

    public DeferredCall(ActivityExplorerHandler handler, String packageName, boolean includeNonExported, MethodChannel.Result result) {
        this.kind = 0;
        this.first = handler;
        this.second = packageName;
        this.flag = includeNonExported;
        this.third = result;
    }

    public DeferredCall(Context context, MetricKind clickedMetric, boolean requestFreshNetworkMetrics, int[] targetIds) {
        this.kind = 1;
        this.first = context;
        this.second = clickedMetric;
        this.flag = requestFreshNetworkMetrics;
        this.third = targetIds;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ActivityExplorerHandler.loadActivities((ActivityExplorerHandler) this.first, (String) this.second, this.flag, (MethodChannel.Result) this.third);
                return;
            default:
                runWidgetRefresh();
                return;
        }
    }

    /** Kind 1 (WidgetUpdater.refreshWidgetIds): context, clicked metric, fresh-network flag, widget ids. */
    private void runWidgetRefresh() {
        Context appContext = (Context) this.first;
        try {
            DeviceStatusMetrics metrics = DeviceStatusMetrics.ROUNDING_POLICY.collectDeviceStats(appContext, this.flag);
            AppWidgetManager manager = AppWidgetManager.getInstance(appContext);
            for (int appWidgetId : (int[]) this.third) {
                manager.updateAppWidget(appWidgetId, WidgetRenderer.buildMetricViews(appContext, (MetricKind) this.second, metrics, appWidgetId));
            }
        } catch (Exception e) {
            // As in WidgetUpdateTask, a failed refresh is only logged.
            Log.w("DeviceStatusWidget", "Widget update failed", e);
        }
    }
}
