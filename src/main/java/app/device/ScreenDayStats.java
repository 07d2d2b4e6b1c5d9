/*
 * Holds one day's screen statistics with value semantics. equals compares the four scalars and the
 * contents of hourMs, and hashCode and toString include the array contents as well. The array is
 * stored by reference, so changing it later changes equality and hash.
 */
package app.device;

import com.google.android.gms.internal.ads.bn1;

import java.util.Arrays;

import outlined.Outlines;

public final class ScreenDayStats {

    public final long screenOnMs;
    public final int unlockCount;
    public final long firstUnlockMs;
    public final long longestSessionMs;
    /**
     * Per-hour durations; the constructor neither copies it nor checks its length.
     */
    public final long[] hourMs;

    public ScreenDayStats(long screenOnMs, int unlockCount, long firstUnlockMs, long longestSessionMs, long[] hourMs) {
        this.screenOnMs = screenOnMs;
        this.unlockCount = unlockCount;
        this.firstUnlockMs = firstUnlockMs;
        this.longestSessionMs = longestSessionMs;
        this.hourMs = hourMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ScreenDayStats) {
                ScreenDayStats other = (ScreenDayStats) obj;
                // Arrays.equals treats two null arrays as equal and compares element by element,
                // so distinct arrays with equal values match.
                if (this.screenOnMs == other.screenOnMs && this.unlockCount == other.unlockCount && this.firstUnlockMs == other.firstUnlockMs && this.longestSessionMs == other.longestSessionMs && Arrays.equals(this.hourMs, other.hourMs)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Builds the hash in field order, multiplying by 31 and folding the two longs through
        // Outlines.hashCombine, then adds the array's content hash so it stays consistent with
        // equals.
        return Arrays.hashCode(this.hourMs) + Outlines.hashCombine(this.longestSessionMs, Outlines.hashCombine(this.firstUnlockMs, (Integer.hashCode(this.unlockCount) + (Long.hashCode(this.screenOnMs) * 31)) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        String hours = Arrays.toString(this.hourMs);
        StringBuilder builder = new StringBuilder("ScreenDayStats(screenOnMs=");
        builder.append(this.screenOnMs);
        builder.append(", unlockCount=");
        builder.append(this.unlockCount);
        bn1.v(builder, ", firstUnlockMs=", this.firstUnlockMs, ", longestSessionMs=");
        builder.append(this.longestSessionMs);
        builder.append(", hourMs=");
        builder.append(hours);
        builder.append(")");
        return builder.toString();
    }
}
