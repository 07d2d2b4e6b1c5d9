package app.device;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the result of a shell command execution.
 */
public final class ShellResult {
  /** Process exit code. */
  public final int exitCode;
  /** Output of the command. */
  public final String output;

  /** Creates a new ShellResult with the given exit code and output. */
  public ShellResult(final int exitCode, final String output) {
    this.exitCode = exitCode;
    this.output = output;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ShellResult)) return false;
    ShellResult o = (ShellResult) other;
    // The exit code is compared first because it is cheap, and output is compared only when the
    // codes match.
    if (exitCode != o.exitCode) return false;
    return Intrinsics.areEqual(output, o.output);
  }

  @Override
  public int hashCode() {
    int result = Integer.hashCode(exitCode);
    // Example: exit code 1 with output "ok" gives 31 * 1 + 3548 = 3579.
    result = 31 * result + output.hashCode();
    return result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("ShellResult(");
    sb.append("exitCode=").append(exitCode);
    sb.append(", output=").append(output);
    sb.append(")");
    return sb.toString();
  }
}
