/*
 * Connects a Flutter event stream to bug report progress. onListen stores the sink on the activity
 * and installs a new MultiStepCallback, built with code 1 and the activity, as the static
 * progressListener on BugreportAnalyzer. onCancel clears both. Because the listener is a single
 * static field, a second onListen replaces the previous listener and sink.
 */
package app.device;

import com.obrato.MainActivity;

import io.flutter.plugin.common.EventChannel;

/* Connects bug report progress events to the activity's event sink. */
public final class BugreportStreamHandler implements EventChannel.StreamHandler {

    public final MainActivity activity;

    public BugreportStreamHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onCancel(Object arguments) {
        MultiStepCallback multiStepCallback = BugreportAnalyzer.progressListener;
        BugreportAnalyzer.progressListener = null;
        this.activity.bugreportProgressEvents = null;
    }

    @Override
    public final void onListen(Object arguments, EventChannel.EventSink events) {
        this.activity.bugreportProgressEvents = events;
        MultiStepCallback multiStepCallback = BugreportAnalyzer.progressListener;
        BugreportAnalyzer.progressListener = new MultiStepCallback(1, this.activity);
    }
}
