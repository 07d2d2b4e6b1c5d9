/*
 * Runs on a chosen thread to hand a payload to a Flutter Result: actions 0, 7 and any unknown code
 * reply with success directly, while 1 to 6 pass the Result and the payload, cast to Map, to the
 * matching MainActivity static handler, which then owns the reply.
 */
package app.device;

import com.obrato.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public final class ResultReplyTask implements Runnable {

    public final int action;
    public final MethodChannel.Result result;
    public final Object payload;

    public ResultReplyTask(MethodChannel.Result result, Object payload, int action) {
        this.action = action;
        this.result = result;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int action = this.action;
        Object payload = this.payload;
        MethodChannel.Result result = this.result;
        switch (action) {
            case 0:
                result.success(payload);
                return;
            case 1:
                // For actions 1 to 6 the payload must be a Map, or the cast throws
                // ClassCastException when the task runs.
                MainActivity.onBugreportPathParsed(result, (Map) payload);
                return;
            case 2:
                MainActivity.onLatencyMeasured(result, (Map) payload);
                return;
            case 3:
                MainActivity.onBugreportUriParsed(result, (Map) payload);
                return;
            case 4:
                MainActivity.onRootBugreportGenerated(result, (Map) payload);
                return;
            case 5:
                MainActivity.onLatestBugreportFound(result, (Map) payload);
                return;
            case 6:
                MainActivity.onDeviceStatsSectionLoaded(result, (Map) payload);
                return;
            case 7:
                result.success(payload);
                return;
            default:
                result.success(payload);
                return;
        }
    }
}
