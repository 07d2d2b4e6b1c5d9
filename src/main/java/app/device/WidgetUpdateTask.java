/*
 * Runnable that does one of two jobs chosen by action. Action 0 treats target as a Flutter Result
 * and replies with value boxed as a Boolean. Any other code treats target as a Context and
 * refreshes the device status widgets with freshly collected stats. When no widgets remain, it
 * instead cancels the unique periodic work "device_status_widget_periodic" and unregisters live
 * updates.
 */
package app.device;

import android.content.Context;
import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.ExecutorService;

import app.widget.DeviceStatusMetrics;
import app.widget.LiveUpdateRegistry;
import app.widget.WidgetUpdater;
import androidx.work.WorkManager;

public final class WidgetUpdateTask implements Runnable {
    public final int action;
    /**
     * Its type depends on action: a MethodChannel.Result for 0, a Context otherwise.
     */
    public final Object target;
    /**
     * Sent back as the reply for action 0, and passed to collectDeviceStats on the widget path.
     */
    public final boolean value;

    public WidgetUpdateTask(Object target, boolean value, int action) {
        this.action = action;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int action = this.action;
        boolean value = this.value;
        Object target = this.target;
        switch (action) {
            case 0:
                ((MethodChannel.Result) target).success(Boolean.valueOf(value));
                return;
            default:
                Context context = (Context) target;
                try {
                    ExecutorService executorService = WidgetUpdater.executor;
                    if (!WidgetUpdater.hasWidgets(context)) {
                        // No widgets left: cancel the periodic refresh work
                        Context applicationContext = context.getApplicationContext();
                        WorkManager.getInstance(applicationContext).cancelUniqueWork("device_status_widget_periodic");
                        LiveUpdateRegistry.unregister(context);
                    } else {
                        WidgetUpdater.updateAll(context, DeviceStatusMetrics.ROUNDING_POLICY.collectDeviceStats(context, value));
                    }
                } catch (Exception e) {
                    Log.w("DeviceStatusWidget", "Widget update failed", e);
                }
                return;
        }
    }
}
