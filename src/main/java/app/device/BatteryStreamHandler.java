/*
 * Bridges a Flutter event stream to PackageEvents: listening starts it with the application
 * context and the sink, and cancelling stops it.
 */
package app.device;

import android.content.Context;

import com.obrato.MainActivity;

import io.flutter.plugin.common.EventChannel;

public final class BatteryStreamHandler implements EventChannel.StreamHandler {
    public final MainActivity activity;

    public BatteryStreamHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        // A null sink starts nothing, while cancel always calls stop.
        if (events != null) {
            Context context = this.activity.getApplicationContext();
            PackageEvents.start(context, events);
        }
    }

    @Override
    public void onCancel(Object arguments) {
        Context context = this.activity.getApplicationContext();
        PackageEvents.stop(context);
    }
}
