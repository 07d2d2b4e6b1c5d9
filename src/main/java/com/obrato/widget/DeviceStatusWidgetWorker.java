package com.obrato.widget;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.device.WidgetUpdateTask;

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
    public Result doWork() {
        new WidgetUpdateTask(getApplicationContext().getApplicationContext(), false, 1).run();
        return Result.success();
    }
}
