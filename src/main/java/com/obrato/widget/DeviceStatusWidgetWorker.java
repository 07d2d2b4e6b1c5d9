package com.obrato.widget;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.device.WidgetUpdateTask;

import work.SettingsKeys;
import work.SuccessResult;
import work.WorkResult;

/** Periodic worker that refreshes the device status widgets. */
public final class DeviceStatusWidgetWorker extends Worker {

    public DeviceStatusWidgetWorker(
            @NonNull Context context, @NonNull WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    /**
     * Runs one widget refresh pass; every execution ends as success.
     */
    @NonNull
    @Override
    public WorkResult doWork() {
        new WidgetUpdateTask(getApplicationContext().getApplicationContext(), false, 1).run();
        return new SuccessResult(SettingsKeys.EMPTY);
    }
}
