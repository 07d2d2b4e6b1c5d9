/*
 * Shared base for the device status widgets; each subclass fixes a MetricKind that selects what
 * WidgetUpdater refreshes. Updates, option changes and the custom refresh broadcast all go to
 * WidgetUpdater. Enabling and updating schedule periodic work through AdUtils, and disabling
 * undoes that only once no widgets remain.
 */
package com.obrato.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.WorkManager;

import app.update.AdUtils;
import app.widget.LiveUpdateRegistry;
import app.widget.MetricKind;
import app.widget.WidgetUpdater;

/** AppWidgetProvider for a specific device status widget kind body. */
public abstract class DeviceStatusWidgetProvider extends AppWidgetProvider {

    private final MetricKind kind;

    public DeviceStatusWidgetProvider(MetricKind kind) {
        this.kind = kind;
    }

    @Override
                    public void onUpdate(@NonNull Context context, @NonNull AppWidgetManager appWidgetManager, @NonNull int[] appWidgetIds) {
        // Only NETWORK and COMBO are refreshed with the overview flag set; every other kind passes
        // false.
        boolean isOverview = (this.kind == MetricKind.NETWORK || this.kind == MetricKind.COMBO);
        WidgetUpdater.refreshWidgetIds(context, this.kind, isOverview, appWidgetIds);
        // Periodic work is scheduled on each update as well as on onEnabled, so it is requested
        // again after every update pass.
        AdUtils.schedulePeriodicWork(context);
    }

    @Override
                    public void onEnabled(@NonNull Context context) {
        AdUtils.schedulePeriodicWork(context);
        WidgetUpdater.refreshAsync(context, false);
    }

    @Override
                    public void onDisabled(@NonNull Context context) {
        // Both the periodic work and the live update registration are left alone while any widget
        // is still placed.
        if (!WidgetUpdater.hasWidgets(context)) {
            // Cancel only the recurring periodic widget request.
            Context applicationContext = context.getApplicationContext();
            WorkManager.getInstance(applicationContext).cancelUniqueWork("device_status_widget_periodic");
            LiveUpdateRegistry.unregister(context);
        }
    }

    @Override
                    public void onAppWidgetOptionsChanged(
            @NonNull Context context,
            @NonNull AppWidgetManager appWidgetManager,
            int appWidgetId,
            @NonNull Bundle newOptions) {
        // Refreshes just the changed widget, always with the flag false, whatever its kind.
        WidgetUpdater.refreshWidgetIds(
                context, this.kind, false, new int[] {appWidgetId});
    }

    @Override
                    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        // A refresh that carries a valid widget id updates that widget with the flag true, and one
        // without an id refreshes everything asynchronously; both return early so the base class
        // never sees the action.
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
        // All other intents, including the standard widget broadcasts, go to AppWidgetProvider,
        // which dispatches them to the callbacks above.
        super.onReceive(context, intent);
    }
    private static final String WIDGET_ACTION_REFRESH = "com.obrato.widget.ACTION_REFRESH";
}
