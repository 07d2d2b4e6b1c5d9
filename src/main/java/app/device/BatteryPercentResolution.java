/*
 * Immutable value holder pairing a display percentage with a source label, an optional percentage
 * from a capacity property and a mismatch flag, compared and hashed by all four fields.
 */
package app.device;

import kotlin.jvm.internal.Intrinsics;

public final class BatteryPercentResolution {
    public final float displayPercent;
    public final String source;
    /**
     * Null when no capacity-property value is present; equals and hashCode treat null as an
     * ordinary value.
     */
    public final Float capacityPropertyPercent;
    public final boolean apiMismatch;

    public BatteryPercentResolution(float displayPercent, String source, Float capacityPropertyPercent, boolean apiMismatch) {
        this.displayPercent = displayPercent;
        this.source = source;
        this.capacityPropertyPercent = capacityPropertyPercent;
        this.apiMismatch = apiMismatch;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BatteryPercentResolution)) {
            return false;
        }
        BatteryPercentResolution batteryPercentResolution = (BatteryPercentResolution) other;
        // Float.compare makes NaN equal to NaN and tells 0.0f apart from -0.0f, unlike ==.
        return Float.compare(this.displayPercent, batteryPercentResolution.displayPercent) == 0 && this.source.equals(batteryPercentResolution.source) && Intrinsics.areEqual(this.capacityPropertyPercent, batteryPercentResolution.capacityPropertyPercent) && this.apiMismatch == batteryPercentResolution.apiMismatch;
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(this.displayPercent);
        // The usual 31-multiplier combination over the same four fields that equals uses, so equal
        // instances hash alike; a null capacity contributes 0.
        int result3 = ((((result * 31) + this.source.hashCode()) * 31) + (this.capacityPropertyPercent == null ? 0 : this.capacityPropertyPercent.hashCode())) * 31;
        return result3 + Boolean.hashCode(this.apiMismatch);
    }

    @Override
    public String toString() {
        return "BatteryPercentResolution(displayPercent=" + this.displayPercent + ", source=" + this.source + ", capacityPropertyPercent=" + this.capacityPropertyPercent + ", apiMismatch=" + this.apiMismatch + ")";
    }
}
