/*
 * The integrity channel's failure listener (app code). It replies the failure as a
 * Flutter error: the integrity error code (e.g. -13, -14, -2) as the code, else "error".
 * Kind 3 is requestStandard, 4 requestClassic, 5 prepare.
 */
package listeners;

import app.device2.IntegrityError;

import io.flutter.plugin.common.MethodChannel;

public final class ErrorReporter implements a6.e_2 {
    public final MethodChannel.Result result;
    public final int kind;

    public ErrorReporter(MethodChannel.Result result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void B(Exception e) {
        String call = kind == 3 ? "requestStandard" : kind == 4 ? "requestClassic" : "prepare";
        String code = e instanceof IntegrityError ? String.valueOf(((IntegrityError) e).errorCode) : "error";
        result.error(code, call + " failed: " + e.getMessage(), null);
    }
}
