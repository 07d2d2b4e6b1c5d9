/*
 * Holds the exit code and text output of one su command as a value. Equality and hash depend on
 * both fields, and output must be non-null because equals and hashCode call its methods.
 */
package app.device;

/* Exit code and output of a su command. */
public final class SuResult {

    public final int exitCode;

    public final String output;

    public SuResult(int exitCode, String output) {
        this.exitCode = exitCode;
        this.output = output;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SuResult)) {
            return false;
        }
        SuResult that = (SuResult) other;
        if (this.exitCode != that.exitCode) {
            return false;
        }
        if (!this.output.equals(that.output)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same 31-multiplier scheme. For exit code 0 and output s the hash is just
        // s.hashCode(), since 31 × 0 is 0.
        return (31 * ((31 * 0) + Integer.hashCode(this.exitCode))) + this.output.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SuResult(exitCode=").append(this.exitCode).append(", output=").append(this.output).append(')');
        return sb.toString();
    }
}
