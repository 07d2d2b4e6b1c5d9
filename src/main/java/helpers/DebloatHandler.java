package helpers;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.device.AdbConnector;
import app.device.ApkInstaller;
import app.device.DeviceInfo;
import app.device.ErrorResultRunnable;
import app.device.PackageToggleTask;
import app.device.ResultCallback;
import app.device.ShellRegistry;
import app.device.ShellResult;
import app.device.ShizukuPermissionListener;
import app.device.ShizukuStatus;
import com.obrato.MainActivity;
import functions.Task;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import rikka.shizuku.Shizuku;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * com.obrato/debloat: privilege mode, wireless ADB connect, the Shizuku permission request, and
 * package uninstall / reinstall / disable / enable or a raw command through the privileged shell.
 * Also the privileged shell (runShell, run) and the background runner (runAsync) that its tasks
 * and callbacks use.
 */
public final class DebloatHandler implements MethodChannel.MethodCallHandler {
    public final MainActivity activity;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DebloatHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String method = call.method;
        if (method == null) {
            result.notImplemented();
            return;
        }
        String packageName = call.argument("packageName");
        Task task;
        switch (method) {
            case "getPrivilegeMode" -> task = new AdbConnector(this, 0);
            case "connectWirelessAdb" -> task = new AdbConnector(this, 1);
            case "requestShizukuPermission" -> {
                requestShizukuPermission(result);
                return;
            }
            case "uninstallPackage" -> task = new PackageToggleTask(this, packageName, 0);
            case "reinstallPackage" -> task = new PackageToggleTask(this, packageName, 1);
            case "disablePackage" -> task = new PackageToggleTask(this, packageName, 2);
            case "enablePackage" -> task = new PackageToggleTask(this, packageName, 3);
            case "runShellCommand" -> task = new PackageToggleTask(this, call.argument("command"), 4);
            default -> {
                result.notImplemented();
                return;
            }
        }
        runAsync(result, task);
    }

    /** Runs the task on a new thread and replies on the main thread; a failure is DEBLOAT_ERROR. */
    public final void runAsync(MethodChannel.Result result, Task task) {
        new Thread(() -> {
            try {
                Object value = task.call();
                mainHandler.post(() -> result.success(value));
            } catch (Exception e) {
                mainHandler.post(new ErrorResultRunnable(result, e, 1));
            }
        }).start();
    }

    /**
     * Asks Shizuku for its permission off the main thread; the granted Boolean comes back through
     * mainHandler.
     */
    public final void requestShizukuPermission(MethodChannel.Result result) {
        new Thread(() -> {
            ShizukuPermissionListener listener = new ShizukuPermissionListener(new ResultCallback(0, this, result));
            Shizuku.addRequestPermissionResultListener(listener);
            try {
                Shizuku.requestPermission(51719);
            } catch (Exception e) {
                // No Shizuku service to ask.
                Shizuku.removeRequestPermissionResultListener(listener);
                mainHandler.post(new ErrorResultRunnable(result, e, 1));
            }
        }).start();
    }

    public final ShellRegistry getAdbManager() {
        return DeviceInfo.INSTANCE.getInstance(activity);
    }

    /** The privileged shell: Shizuku, then root, then wireless ADB, as the other channels choose. */
    public final ShellResult runShell(String command) {
        if (ApkInstaller.getShizukuStatus(activity) == ShizukuStatus.AVAILABLE) {
            return ApkInstaller.runShizukuCommand(command);
        }
        if (ApkInstaller.isRootGranted()) {
            return ApkInstaller.runSuCommand(command);
        }
        ShellRegistry adb = getAdbManager();
        if (adb.isConnected()) {
            return new ShellResult(0, adb.execute(command));
        }
        throw new IllegalStateException("Shizuku, Root or Wireless ADB required");
    }

    /** A command's reply as the channel carries it: {success, output}. */
    public final Object run(String command) {
        ShellResult shellResult = runShell(command);
        return MapsKt.mapOf(new Pair("success", isSuccessful(shellResult.exitCode, shellResult.output)),
                new Pair("output", shellResult.output));
    }

    public static boolean isSuccessful(int exitCode, String output) {
        return exitCode == 0 && !StringsKt.contains(output, "Failure", true)
                && !StringsKt.contains(output, "Exception", true)
                && !StringsKt.contains(output, "Error", true);
    }

    /** Enabled setting 2, 3 or 4 (disabled, disabled by user, disabled until used). */
    public final boolean isDisabled(String packageName) {
        try {
            int state = activity.getPackageManager().getApplicationEnabledSetting(packageName);
            return state == 2 || state == 3 || state == 4;
        } catch (Exception e) {
            return false;
        }
    }

    /** IPackageManager.setApplicationEnabledSetting for user 0 through Shizuku's binder. */
    public final boolean applyViaBinder(String packageName, boolean enable) {
        try {
            Object service = ApkInstaller.getPackageManagerService();
            if (service == null) {
                return false;
            }
            service.getClass().getMethod("setApplicationEnabledSetting", String.class, int.class, int.class, int.class, String.class)
                    .invoke(service, packageName, enable ? 1 : 3, 0, 0, activity.getPackageName());
            return true;
        } catch (Exception e) {
            Log.w("DebloatHandler", "binder toggle failed: " + e);
            return false;
        }
    }

    /** AdbConnector's default kind (no channel method uses it): whether wireless ADB is connected. */
    public static Object execute(DebloatHandler owner) {
        return owner.getAdbManager().isConnected();
    }
}
