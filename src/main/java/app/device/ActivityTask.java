/*
 * Holds an activity, a Flutter method-channel result and an action code, so that one of the
 * activity's static handlers runs when something calls run. run picks the handler from action and
 * passes on both stored references unchanged.
 */
package app.device;

import com.obrato.MainActivity;

import io.flutter.plugin.common.MethodChannel;

/* Runs one of the activity's result handlers, chosen by action. */
public final class ActivityTask implements Runnable {

    /**
     * Codes 0 to 3 each select a fixed handler. Any other value, including a negative one, falls
     * through to loadDeviceStats.
     */
    public final int action;

    public final MainActivity activity;

    public final MethodChannel.Result result;

    public ActivityTask(MainActivity activity, MethodChannel.Result result, int action) {
        this.action = action;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                MainActivity.loadDeviceExtras(this.activity, this.result);
                return;
            case 1:
                MainActivity.measureLatency(this.activity, this.result);
                return;
            case 2:
                MainActivity.generateRootBugreport(this.activity, this.result);
                return;
            case 3:
                MainActivity.findLatestBugreport(this.activity, this.result);
                return;
            default:
                MainActivity.loadDeviceStats(this.activity, this.result);
                return;
        }
    }
}
