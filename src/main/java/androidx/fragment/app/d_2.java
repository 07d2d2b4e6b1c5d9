package androidx.fragment.app;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

/**
 * The app's merged background and reply lambdas, chosen by kind (not the AndroidX class of this
 * package). Each kind's fields are the constructor's arguments in order.
 */
public final class d_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public d_2(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                runActivitiesFailure();
                return;
            case 4:
                runLoadIcon();
                return;
            case 6:
                runPackageVersions();
                return;
            case 7:
                runParsePickedBugreport();
                return;
            case 8:
            case 9:
                runTask();
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /** Kind 3 (ActivityExplorerHandler): result, packageName, exception. */
    private void runActivitiesFailure() {
        ((io.flutter.plugin.common.MethodChannel.Result) first).error("UNKNOWN_ERROR",
                "Failed to get activities for " + second, ((Exception) third).getMessage());
    }

    /** Kind 4 (AppIconHandler): handler, packageName, result. */
    private void runLoadIcon() {
        app.device.AppIconHandler owner = (app.device.AppIconHandler) first;
        io.flutter.plugin.common.MethodChannel.Result result = (io.flutter.plugin.common.MethodChannel.Result) third;
        try {
            // Decoded on the executor's thread; the reply (null for an unknown package) goes to
            // the main thread.
            owner.handler.post(new androidx.room.f0_2(7, result, owner.loadAppIcon((String) second)));
        } catch (Exception e) {
            owner.handler.post(() -> result.error("UNKNOWN_ERROR", "Failed to load app icon", e.getMessage()));
        }
    }

    /** Kind 6 (MainActivity.getPackageVersions): activity, package names, result. */
    private void runPackageVersions() {
        com.obrato.MainActivity.loadPackageVersions((com.obrato.MainActivity) first, (java.util.List) second,
                (io.flutter.plugin.common.MethodChannel.Result) third);
    }

    /** Kind 7 (MainActivity.onActivityResult): activity, result, picked uri. */
    private void runParsePickedBugreport() {
        com.obrato.MainActivity.readPickedBugreport((com.obrato.MainActivity) first,
                (io.flutter.plugin.common.MethodChannel.Result) second, (android.net.Uri) third);
    }

    /** Kinds 8 (DiagnosticsHandler) and 9 (SecureSettingsChannel): task, owner, result. */
    private void runTask() {
        io.flutter.plugin.common.MethodChannel.Result result = (io.flutter.plugin.common.MethodChannel.Result) third;
        android.os.Handler handler = kind == 8 ? ((app.device.DiagnosticsHandler) second).mainHandler
                : ((app.device.SecureSettingsChannel) second).mainHandler;
        try {
            // Runs on the caller's background thread; only the reply goes to the main thread.
            Object value = kind == 8 ? ((Function0) first).invoke() : ((functions.Task) first).call();
            handler.post(() -> result.success(value));
        } catch (Exception e) {
            handler.post(new app.device.ErrorResultRunnable(result, e, 16));
        }
    }
}
