/*
 * Immutable snapshot of battery, storage, memory, CPU and network readings taken at updatedAtMs,
 * with value equality over every field. scoreFor turns the snapshot into one integer per
 * MetricKind: it picks the field that kind reads, or maps latency or signal strength to a fixed
 * bucket score, then rounds and clamps the result to 0..100. The String fields are compared and
 * hashed without null checks, so they must be non-null; only the battery temperature may be null.
 */
package app.widget;

import app.device2.AppServices;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class DeviceStatusMetrics {

    public static final AppServices ROUNDING_POLICY = new AppServices(2);

    /** General Battery Stats */
    public final double batteryPercent;
    public final boolean isCharging;

    /** Battery temperature in degrees Celsius; may be null */
    public final Double batteryTemperatureCelsius;
    /**
     * Must be non-null, since equals and hashCode call methods on it directly.
     */
    public final String batteryTechnology;

    /** Storage Metrics */
    public final double storageUsedPercent;
    public final long storageUsedBytes;
    public final long storageFreeBytes;
    public final long storageTotalBytes;

    /** RAM (Memory) Metrics */
    public final double ramUsedPercent;
    public final long ramUsedBytes;
    public final long ramTotalBytes;

    /** CPU Load and Frequency Metrics */
    public final double cpuLoadPercent;
    /**
     * Used by scoreFor only when cpuLoadPercent is negative.
     */
    public final double cpuFreqPercent;
    public final int cpuCurMhz;
    public final int cpuMaxMhz;
    public final int cpuCoreCount;

    /** Connectivity and Network Metrics */
    public final String networkType;
    public final String signalType;
    /**
     * Read by scoreFor only when latencyMs is negative.
     */
    public final int signalDbm;
    /**
     * A negative value makes scoreFor fall back to signalDbm for the NETWORK score.
     */
    public final int latencyMs;
    public final String networkQuality;

    /** Time of the last update in milliseconds */
    public final long updatedAtMs;

    /**
     * Stores each argument as given; no range or null checks are made, so out-of-range percentages
     * are handled only later by the clamp in scoreFor.
     */
    public DeviceStatusMetrics(
            double batteryPercent,
            boolean isCharging,
            Double batteryTemperatureCelsius,
            String batteryTechnology,
            double storageUsedPercent,
            long storageUsedBytes,
            long storageFreeBytes,
            long storageTotalBytes,
            double ramUsedPercent,
            long ramUsedBytes,
            long ramTotalBytes,
            double cpuLoadPercent,
            double cpuFreqPercent,
            int cpuCurMhz,
            int cpuMaxMhz,
            int cpuCoreCount,
            String networkType,
            String signalType,
            int signalDbm,
            int latencyMs,
            String networkQuality,
            long updatedAtMs) {

        this.batteryPercent = batteryPercent;
        this.isCharging = isCharging;
        this.batteryTemperatureCelsius = batteryTemperatureCelsius;
        this.batteryTechnology = batteryTechnology;

        this.storageUsedPercent = storageUsedPercent;
        this.storageUsedBytes = storageUsedBytes;
        this.storageFreeBytes = storageFreeBytes;
        this.storageTotalBytes = storageTotalBytes;

        this.ramUsedPercent = ramUsedPercent;
        this.ramUsedBytes = ramUsedBytes;
        this.ramTotalBytes = ramTotalBytes;

        this.cpuLoadPercent = cpuLoadPercent;
        this.cpuFreqPercent = cpuFreqPercent;
        this.cpuCurMhz = cpuCurMhz;
        this.cpuMaxMhz = cpuMaxMhz;
        this.cpuCoreCount = cpuCoreCount;

        this.networkType = networkType;
        this.signalType = signalType;
        this.signalDbm = signalDbm;
        this.latencyMs = latencyMs;
        this.networkQuality = networkQuality;

        this.updatedAtMs = updatedAtMs;
    }

    /**
     * Computes a 0-100 score for the given metric kind.
     *
     * @param kind The target metric classification.
     * @return Calculated score bounded between 0 and 100.
     */
    public int scoreFor(MetricKind kind) {
        double rawValue;

        switch (kind) {
            case COMBO:
                // COMBO has no single reading of its own, so it always scores 0.
                rawValue = 0.0;
                break;
            case BATTERY:
                rawValue = batteryPercent;
                break;
            case STORAGE:
                rawValue = storageUsedPercent;
                break;
            case MEMORY:
                rawValue = ramUsedPercent;
                break;
            case CPU:
                // A negative load counts as unavailable; for example a load of -1.0 with a
                // frequency ratio of 63.2 gives a raw value of 63.2.
                if (cpuLoadPercent >= 0.0) {
                    rawValue = cpuLoadPercent;
                } else {
                    rawValue = cpuFreqPercent;
                }
                break;
            case NETWORK:
                /**
                 * Categorizes network quality based on latency if available,
                 * otherwise falling back to signal strength thresholds.
                 */
                if (latencyMs >= 0) {
                    // Bucket upper bounds are exclusive: 40 ms scores 92, 41 ms scores 75, 140 ms
                    // scores 55 and 141 ms or more scores 30.
                    if (latencyMs < 41) {
                        rawValue = 92.0;
                    } else if (latencyMs < 81) {
                        rawValue = 75.0;
                    } else if (latencyMs < 141) {
                        rawValue = 55.0;
                    } else {
                        rawValue = 30.0;
                    }
                } else {
                    int dbm = signalDbm;
                    // The strongest bucket runs from -55 up to 0 inclusive; for example -55 scores
                    // 90, -56 scores 70, -85 scores 45, -86 scores 25, and any positive reading
                    // falls through every branch to 0.
                    if (dbm >= -55 && dbm < 1) {
                        rawValue = 90.0;
                    } else if (dbm >= -70 && dbm < -55) {
                        rawValue = 70.0;
                    } else if (dbm >= -85 && dbm < -70) {
                        rawValue = 45.0;
                    } else if (dbm < 0) {
                        rawValue = 25.0;
                    } else {
                        rawValue = 0.0;
                    }
                }
                break;
            default:
                // Reached only if MetricKind gains a constant not handled above.
                throw new NoWhenBranchMatchedException();
        }

        /** Round and clamp the score to 0..100 */
        int score = Math.max(0, MathKt.roundToInt(rawValue));
        // For example a raw 123.6 rounds to 124 and is capped at 100, and -0.4 rounds to 0; a NaN
        // raw value makes roundToInt throw instead of returning a score.
        return score > 100 ? 100 : score;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DeviceStatusMetrics)) return false;

        DeviceStatusMetrics that = (DeviceStatusMetrics) other;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, matching
        // Double.hashCode; the temperature goes through a null-safe comparison while the String
        // fields require non-null values.
        return Double.compare(batteryPercent, that.batteryPercent) == 0 &&
                isCharging == that.isCharging &&
                Intrinsics.areEqual(batteryTemperatureCelsius, that.batteryTemperatureCelsius) &&
                batteryTechnology.equals(that.batteryTechnology) &&
                Double.compare(storageUsedPercent, that.storageUsedPercent) == 0 &&
                storageUsedBytes == that.storageUsedBytes &&
                storageFreeBytes == that.storageFreeBytes &&
                storageTotalBytes == that.storageTotalBytes &&
                Double.compare(ramUsedPercent, that.ramUsedPercent) == 0 &&
                ramUsedBytes == that.ramUsedBytes &&
                ramTotalBytes == that.ramTotalBytes &&
                Double.compare(cpuLoadPercent, that.cpuLoadPercent) == 0 &&
                Double.compare(cpuFreqPercent, that.cpuFreqPercent) == 0 &&
                cpuCurMhz == that.cpuCurMhz &&
                cpuMaxMhz == that.cpuMaxMhz &&
                cpuCoreCount == that.cpuCoreCount &&
                networkType.equals(that.networkType) &&
                signalType.equals(that.signalType) &&
                signalDbm == that.signalDbm &&
                latencyMs == that.latencyMs &&
                networkQuality.equals(that.networkQuality) &&
                updatedAtMs == that.updatedAtMs;
    }

    @Override
    public int hashCode() {
        // Folds every field in the same order as equals with the usual 31 multiplier; a null
        // temperature contributes 0.
        int result = Double.hashCode(batteryPercent);
        result = 31 * result + Boolean.hashCode(isCharging);
        result = 31 * result + (batteryTemperatureCelsius == null ? 0 : batteryTemperatureCelsius.hashCode());
        result = 31 * result + batteryTechnology.hashCode();
        result = 31 * result + Double.hashCode(storageUsedPercent);
        result = 31 * result + Long.hashCode(storageUsedBytes);
        result = 31 * result + Long.hashCode(storageFreeBytes);
        result = 31 * result + Long.hashCode(storageTotalBytes);
        result = 31 * result + Double.hashCode(ramUsedPercent);
        result = 31 * result + Long.hashCode(ramUsedBytes);
        result = 31 * result + Long.hashCode(ramTotalBytes);
        result = 31 * result + Double.hashCode(cpuLoadPercent);
        result = 31 * result + Double.hashCode(cpuFreqPercent);
        result = 31 * result + Integer.hashCode(cpuCurMhz);
        result = 31 * result + Integer.hashCode(cpuMaxMhz);
        result = 31 * result + Integer.hashCode(cpuCoreCount);
        result = 31 * result + networkType.hashCode();
        result = 31 * result + signalType.hashCode();
        result = 31 * result + Integer.hashCode(signalDbm);
        result = 31 * result + Integer.hashCode(latencyMs);
        result = 31 * result + networkQuality.hashCode();
        return 31 * result + Long.hashCode(updatedAtMs);
    }

    @Override
    public String toString() {
        // Lists all fields in declaration order; a null temperature prints as "null".
        return "DeviceStatusMetrics(batteryPercent=" + batteryPercent +
                ", isCharging=" + isCharging +
                ", batteryTemperatureCelsius=" + batteryTemperatureCelsius +
                ", batteryTechnology=" + batteryTechnology +
                ", storageUsedPercent=" + storageUsedPercent +
                ", storageUsedBytes=" + storageUsedBytes +
                ", storageFreeBytes=" + storageFreeBytes +
                ", storageTotalBytes=" + storageTotalBytes +
                ", ramUsedPercent=" + ramUsedPercent +
                ", ramUsedBytes=" + ramUsedBytes +
                ", ramTotalBytes=" + ramTotalBytes +
                ", cpuLoadPercent=" + cpuLoadPercent +
                ", cpuFreqPercent=" + cpuFreqPercent +
                ", cpuCurMhz=" + cpuCurMhz +
                ", cpuMaxMhz=" + cpuMaxMhz +
                ", cpuCoreCount=" + cpuCoreCount +
                ", networkType=" + networkType +
                ", signalType=" + signalType +
                ", signalDbm=" + signalDbm +
                ", latencyMs=" + latencyMs +
                ", networkQuality=" + networkQuality +
                ", updatedAtMs=" + updatedAtMs + ")";
    }
}
