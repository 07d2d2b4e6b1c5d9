/*
 * Answers a Flutter method call successfully with the stored list. Both branches do the same
 * thing, so kind does not change the outcome.
 */
package app.device;

import io.flutter.plugin.common.MethodChannel;

import java.util.List;

public final class ResultSuccessRunnable implements Runnable {
    public final int kind;
    public final MethodChannel.Result result;
    public final List list;

    public ResultSuccessRunnable(MethodChannel.Result result, List list, int i) {
        this.kind = i;
        this.result = result;
        this.list = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.result.success(this.list);
                return;
            default:
                this.result.success(this.list);
                return;
        }
    }
}
