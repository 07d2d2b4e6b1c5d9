/*
 * Bundles raw charge-counter and full-charge values with a label for where they came from and an
 * optional BatterySnapshot, as a value compared field by field. source must be non-null because
 * equals and hashCode call its methods directly. The other three fields may be null.
 */
package app.device;

import kotlin.jvm.internal.Intrinsics;

/* Battery charge values with their source and a dumpsys snapshot. */
public final class Enrichment {

    public final String source;

    public final Long chargeCounterRaw;

    public final Long chargeFullRaw;

    /**
     * Equality includes the snapshot through BatterySnapshot.equals, so two enrichments that
     * differ only in one snapshot flag are unequal.
     */
    public final BatterySnapshot dumpsys;

    public Enrichment(String source, Long chargeCounterRaw, Long chargeFullRaw, BatterySnapshot dumpsys) {
        this.source = source;
        this.chargeCounterRaw = chargeCounterRaw;
        this.chargeFullRaw = chargeFullRaw;
        this.dumpsys = dumpsys;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Enrichment)) {
            return false;
        }
        Enrichment that = (Enrichment) other;
        if (!this.source.equals(that.source)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chargeCounterRaw, that.chargeCounterRaw)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chargeFullRaw, that.chargeFullRaw)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dumpsys, that.dumpsys)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same 31-multiplier chain as BatterySnapshot, with a null number or a null
        // snapshot contributing 0.
        int hash = 31 * ((31 * ((31 * (0 + this.source.hashCode())) + (this.chargeCounterRaw == null ? 0 : this.chargeCounterRaw.hashCode()))) + (this.chargeFullRaw == null ? 0 : this.chargeFullRaw.hashCode()));
        return hash + (this.dumpsys != null ? this.dumpsys.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Enrichment(source=" + this.source + ", chargeCounterRaw=" + this.chargeCounterRaw + ", chargeFullRaw=" + this.chargeFullRaw + ", dumpsys=" + this.dumpsys + ")";
    }
}
