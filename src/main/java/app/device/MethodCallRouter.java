package app.device;

import com.obrato.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/* Routes method channel calls to one of the activity's handlers, chosen by route. */
public final class MethodCallRouter implements MethodChannel.MethodCallHandler {

    public final int route;

    public final MainActivity activity;

    public MethodCallRouter(MainActivity activity, int route) {
        this.route = route;
        this.activity = activity;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Route 0 handles device calls. Any other route value handles app launcher calls.
        switch (route) {
            case 0:
                MainActivity.handleDeviceCall(this.activity, call, result);
                return;
            default:
                MainActivity.handleAppLauncherCall(this.activity, call, result);
                return;
        }
    }
}
