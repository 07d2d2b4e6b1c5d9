/*
 * Answers a failed Flutter method call with an error. The kind number chosen at construction picks
 * either a fixed error code and message or one of several MainActivity failure handlers. As a
 * Runnable, it can be handed to another thread and run there.
 */
package app.device;

import com.obrato.MainActivity;

import io.flutter.plugin.common.MethodChannel;

public final class ErrorResultRunnable implements Runnable {
    /**
     * Chooses the branch in run: 0 and 1 build errors here, 2 to 15 delegate to MainActivity, and
     * 16 and any other value send "FAILED".
     */
    public final int kind;
    public final MethodChannel.Result result;
    public final Exception error;

    public ErrorResultRunnable(MethodChannel.Result result, Exception exc, int i) {
        this.kind = i;
        this.result = result;
        this.error = exc;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The exception message may be null; it is passed through as the error details.
                String message = this.error.getMessage();
                this.result.error("UNKNOWN_ERROR", "Failed to get installed apps", message);
                return;
            }
            case 1: {
                String message = this.error.getMessage();
                // The message becomes the error's main text here, so a null message is replaced
                // with "Unknown error".
                String str = message == null ? "Unknown error" : message;
                this.result.error("DEBLOAT_ERROR", str, null);
                return;
            }
            case 2:
                // Kinds 2 to 15 pass the result and exception unchanged to a MainActivity static
                // method, which builds the reply itself.
                MainActivity.onPackageVersionsFailed(this.result, this.error);
                return;
            case 3:
                MainActivity.onInstallFailed(this.result, this.error);
                return;
            case 4:
                MainActivity.onBugreportPathParseFailed(this.result, this.error);
                return;
            case 5:
                MainActivity.onLatencyFailed(this.result, this.error);
                return;
            case 6:
                MainActivity.onOpenFolderFailed(this.result, this.error);
                return;
            case 7:
                MainActivity.onSyncFailed(this.result, this.error);
                return;
            case 8:
                MainActivity.onBugreportUriParseFailed(this.result, this.error);
                return;
            case 9:
                MainActivity.onDeleteFailed(this.result, this.error);
                return;
            case 10:
                MainActivity.onRootBugreportFailed(this.result, this.error);
                return;
            case 11:
                MainActivity.onFindBugreportFailed(this.result, this.error);
                return;
            case 12:
                MainActivity.onDeviceExtrasFailed(this.result, this.error);
                return;
            case 13:
                MainActivity.onDeviceStatsSectionFailed(this.result, this.error);
                return;
            case 14:
                MainActivity.onBugreportPickFailed(this.result, this.error);
                return;
            case 15:
                MainActivity.onDeviceStatsFailed(this.result, this.error);
                return;
            case 16: {
                String message = this.error.getMessage();
                // Case 16 and the default send the same "FAILED" error, with the raw message,
                // which may be null.
                this.result.error("FAILED", message, null);
                return;
            }
            default: {
                String message = this.error.getMessage();
                this.result.error("FAILED", message, null);
                return;
            }
        }
    }
}
