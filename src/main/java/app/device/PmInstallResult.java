/*
 * Immutable pair of a success flag and a message, with value equality and hashing over both
 * fields.
 */
package app.device;

import kotlin.jvm.internal.Intrinsics;

public final class PmInstallResult {
    public final boolean success;
    public final String message;

    public PmInstallResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PmInstallResult)) {
            return false;
        }
        PmInstallResult pmInstallResult = (PmInstallResult) other;
        // Intrinsics.areEqual compares the messages null-tolerantly; hashCode combines the same
        // two fields with a 31 multiplier.
        return this.success == pmInstallResult.success && Intrinsics.areEqual(this.message, pmInstallResult.message);
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(this.success);
        return (result * 31) + this.message.hashCode();
    }

    @Override
    public String toString() {
        return "PmInstallResult(success=" + this.success + ", message=" + this.message + ")";
    }
}
