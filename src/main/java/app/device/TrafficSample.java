/*
 * Immutable value of one traffic reading: elapsed milliseconds plus received and sent byte counts.
 * Equality compares all three fields. The hash is built only from those same fields, so equal
 * samples hash alike.
 */
package app.device;

import outlined.Outlines;

/** Simple value holder for a single traffic reading. */
public final class TrafficSample {
  /** Elapsed time of the sample in milliseconds. */
  public final long elapsedMs;
  /** Bytes received. */
  public final long receivedBytes;
  /** Bytes sent. */
  public final long sentBytes;

  public TrafficSample(final long elapsedMs, final long receivedBytes, final long sentBytes) {
    this.elapsedMs = elapsedMs;
    this.receivedBytes = receivedBytes;
    this.sentBytes = sentBytes;
  }

  @Override
  public boolean equals(final Object other) {
    if (this == other) return true;
    if (!(other instanceof TrafficSample)) return false;
    final TrafficSample o = (TrafficSample) other;
    // Equal only when all three readings match; a sample at the same time with other byte counts
    // is a different value.
    return elapsedMs == o.elapsedMs
        && receivedBytes == o.receivedBytes
        && sentBytes == o.sentBytes;
  }

  @Override
  public int hashCode() {
    // The hash uses elapsedMs and receivedBytes through Outlines.hashCombine, then adds the hash
    // of sentBytes.
    final int result = Outlines.hashCombine(receivedBytes, Long.hashCode(elapsedMs) * 31, 31);
    return Long.hashCode(sentBytes) + result;
  }

  @Override
  public String toString() {
    return "TrafficSample(elapsedMs=" + elapsedMs
        + ", receivedBytes=" + receivedBytes
        + ", sentBytes=" + sentBytes + ")";
  }
}
