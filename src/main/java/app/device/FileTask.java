/*
 * Holds a Flutter result, an activity, and a source and target file, so that a two-file operation
 * on the activity runs when something calls run. Action 0 calls onInstallFallback, and any other
 * value calls onApkFolderExported. Both handlers receive the four references in the same order.
 */
package app.device;

import com.obrato.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;

/* Runs one of the activity's two-file result handlers, chosen by action. */
public final class FileTask implements Runnable {

    public final int action;

    public final MethodChannel.Result result;

    public final MainActivity activity;

    public final File sourceFile;

    public final File targetFile;

    /**
     * Argument order differs from ActivityTask: result comes before activity here. Source and
     * target keep their order when passed on.
     */
    public FileTask(MethodChannel.Result result, MainActivity activity, File sourceFile, File targetFile, int action) {
        this.action = action;
        this.result = result;
        this.activity = activity;
        this.sourceFile = sourceFile;
        this.targetFile = targetFile;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                File sourceFile = this.sourceFile;
                File targetFile = this.targetFile;
                MainActivity.onInstallFallback(this.result, this.activity, sourceFile, targetFile);
                return;
            default:
                File sourceFile2 = this.sourceFile;
                File targetFile2 = this.targetFile;
                MainActivity.onApkFolderExported(this.result, this.activity, sourceFile2, targetFile2);
                return;
        }
    }
}
