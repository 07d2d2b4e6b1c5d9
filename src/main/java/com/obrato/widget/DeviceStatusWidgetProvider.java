package com.obrato.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.e_2;

import androidx.annotation.NonNull;
import androidx.room.g0_2;

import com.google.firebase.messaging.z_2;

import schedule.WidgetSchedule;
import app.widget.LiveUpdateRegistry;
import app.widget.MetricKind;
import app.widget.WidgetUpdater;
import work.WorkManagerSpec;
import workimpl.WorkManagerHelper;
import workops.WorkOperation;

/** AppWidgetProvider for a specific device status widget kind body. */
public abstract class DeviceStatusWidgetProvider extends AppWidgetProvider {

    private final MetricKind kind;

    public DeviceStatusWidgetProvider(MetricKind kind) {
        this.kind = kind;
    }

    @Override
                    public void onUpdate(@NonNull Context context, @NonNull AppWidgetManager appWidgetManager, @NonNull int[] appWidgetIds) {
        boolean isOverview = (this.kind == MetricKind.NETWORK || this.kind == MetricKind.COMBO);
        WidgetUpdater.refreshWidgetIds(context, this.kind, isOverview, appWidgetIds);
        WidgetSchedule.sync(context);
    }

    @Override
                    public void onEnabled(@NonNull Context context) {
        WidgetSchedule.sync(context);
        WidgetUpdater.refreshAsync(context, false);
    }

    @Override
                    public void onDisabled(@NonNull Context context) {
        if (!WidgetUpdater.hasWidgets(context)) {
            // Cancel only the recurring periodic widget request.
            Context applicationContext = context.getApplicationContext();
            WorkManagerHelper workManager = WorkManagerHelper.getInstance(applicationContext);
            WorkManagerSpec spec = workManager.config.spec;
            String operationName = "CancelWorkByName_".concat("device_status_widget_periodic");
            g0_2 serialExecutor = (g0_2) ((z_2) workManager.taskExecutor).u;
            e_2.v(spec, operationName, serialExecutor, new WorkOperation(workManager, 0));
            LiveUpdateRegistry.unregister(context);
        }
    }

    @Override
                    public void onAppWidgetOptionsChanged(
            @NonNull Context context,
            @NonNull AppWidgetManager appWidgetManager,
            int appWidgetId,
            @NonNull Bundle newOptions) {
        WidgetUpdater.refreshWidgetIds(
                context, this.kind, false, new int[] {appWidgetId});
    }

    @Override
                    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        if (WIDGET_ACTION_REFRESH.equals(intent.getAction())) {
            int appWidgetId = intent.getIntExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                WidgetUpdater.refreshWidgetIds(
                        context, this.kind, true, new int[] { appWidgetId });
            } else {
                WidgetUpdater.refreshAsync(context, true);
            }
            return;
        }
        super.onReceive(context, intent);
    }
    private static final String WIDGET_ACTION_REFRESH = "com.obrato.widget.ACTION_REFRESH";
}
