/*
 * Answers a Flutter call with a SECURITY_ERROR built from a SecurityException. Kind 0 adds a hint
 * to declare QUERY_ALL_PACKAGES, and any other kind uses the shorter message.
 */
package app.device;

import io.flutter.plugin.common.MethodChannel;

public final class SecurityErrorRunnable implements Runnable {
    public final int kind;
    public final MethodChannel.Result result;
    public final SecurityException error;

    public SecurityErrorRunnable(MethodChannel.Result result, SecurityException securityException, int i) {
        this.kind = i;
        this.result = result;
        this.error = securityException;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MethodChannel.Result result = this.result;
                // The exception message may be null and goes unchanged into the error details.
                String message = this.error.getMessage();
                result.error("SECURITY_ERROR", "Package visibility restricted. Add QUERY_ALL_PACKAGES permission to AndroidManifest.xml", message);
                break;
            default:
                MethodChannel.Result result2 = this.result;
                String message2 = this.error.getMessage();
                result2.error("SECURITY_ERROR", "Package visibility restricted", message2);
                break;
        }
    }
}
