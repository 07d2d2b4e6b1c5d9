/*
 * Value object holding battery readings as nullable boxed numbers and flags, so any single reading
 * may be null. equals, hashCode and toString each cover all eight fields in constructor order, and
 * two snapshots with the same readings, nulls included, compare equal and hash alike.
 */
package app.device;

import kotlin.jvm.internal.Intrinsics;

/* Snapshot of battery charge and power-source values. */
public final class BatterySnapshot {

    /**
     * The micro units appear only in the field names. The class stores each value as given and
     * never converts or range-checks it.
     */
    public final Long chargeCounterMicroAh;

    public final Long maxChargingCurrentMicroAmps;

    public final Long maxChargingVoltageMicroVolts;

    public final Integer capacityLevel;

    public final Integer batteryStatus;

    public final Boolean acPowered;

    public final Boolean usbPowered;

    public final Boolean wirelessPowered;

    public BatterySnapshot(Long chargeCounterMicroAh, Long maxChargingCurrentMicroAmps, Long maxChargingVoltageMicroVolts, Integer capacityLevel, Integer batteryStatus, Boolean acPowered, Boolean usbPowered, Boolean wirelessPowered) {
        this.chargeCounterMicroAh = chargeCounterMicroAh;
        this.maxChargingCurrentMicroAmps = maxChargingCurrentMicroAmps;
        this.maxChargingVoltageMicroVolts = maxChargingVoltageMicroVolts;
        this.capacityLevel = capacityLevel;
        this.batteryStatus = batteryStatus;
        this.acPowered = acPowered;
        this.usbPowered = usbPowered;
        this.wirelessPowered = wirelessPowered;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BatterySnapshot)) {
            return false;
        }
        BatterySnapshot that = (BatterySnapshot) other;
        // Intrinsics.areEqual treats two nulls as equal and a null against a value as unequal, so
        // snapshots missing the same readings still compare equal.
        if (!Intrinsics.areEqual(chargeCounterMicroAh, that.chargeCounterMicroAh)) {
            return false;
        }
        if (!Intrinsics.areEqual(maxChargingCurrentMicroAmps, that.maxChargingCurrentMicroAmps)) {
            return false;
        }
        if (!Intrinsics.areEqual(maxChargingVoltageMicroVolts, that.maxChargingVoltageMicroVolts)) {
            return false;
        }
        if (!Intrinsics.areEqual(capacityLevel, that.capacityLevel)) {
            return false;
        }
        if (!Intrinsics.areEqual(batteryStatus, that.batteryStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(acPowered, that.acPowered)) {
            return false;
        }
        if (!Intrinsics.areEqual(usbPowered, that.usbPowered)) {
            return false;
        }
        if (!Intrinsics.areEqual(wirelessPowered, that.wirelessPowered)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Stays 0 and serves as the hash of a null wirelessPowered in the last step.
        int result = 0;
        // Uses the usual 31-multiplier chain: each field's hash, or 0 for null, is added and the
        // running sum is multiplied by 31 before the next field, so field order matters. Example:
        // with only chargeCounterMicroAh = 5 set, Long.hashCode(5) is 5 and the result is 5 × 31^7
        // wrapped to 32 bits.
        int parts = (this.chargeCounterMicroAh == null ? 0 : this.chargeCounterMicroAh.hashCode()) * 31;
        int result2 = (parts + (this.maxChargingCurrentMicroAmps == null ? 0 : this.maxChargingCurrentMicroAmps.hashCode())) * 31;
        int result3 = (result2 + (this.maxChargingVoltageMicroVolts == null ? 0 : this.maxChargingVoltageMicroVolts.hashCode())) * 31;
        int result4 = (result3 + (this.capacityLevel == null ? 0 : this.capacityLevel.hashCode())) * 31;
        int result5 = (result4 + (this.batteryStatus == null ? 0 : this.batteryStatus.hashCode())) * 31;
        int result6 = (result5 + (this.acPowered == null ? 0 : this.acPowered.hashCode())) * 31;
        int result7 = (result6 + (this.usbPowered == null ? 0 : this.usbPowered.hashCode())) * 31;
        // The last field is added without a further multiply, as the chain requires.
        return result7 + (this.wirelessPowered != null ? this.wirelessPowered.hashCode() : result);
    }

    @Override
    public String toString() {
        // Null readings print as the text null, because string concatenation converts them that
        // way.
        return "Snapshot(chargeCounterMicroAh=" + this.chargeCounterMicroAh + ", maxChargingCurrentMicroAmps=" + this.maxChargingCurrentMicroAmps + ", maxChargingVoltageMicroVolts=" + this.maxChargingVoltageMicroVolts + ", capacityLevel=" + this.capacityLevel + ", batteryStatus=" + this.batteryStatus + ", acPowered=" + this.acPowered + ", usbPowered=" + this.usbPowered + ", wirelessPowered=" + this.wirelessPowered + ")";
    }
}
