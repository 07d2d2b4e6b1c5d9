/*
 * Immutable value of a total count, an idle count and a fromShell flag, whose equality, hash and
 * text form all use all three fields.
 */
package app.device;

public final class CpuLoadSample {
    public final long total;
    public final long idle;
    public final boolean fromShell;

    public CpuLoadSample(long total, long idle, boolean fromShell) {
        this.total = total;
        this.idle = idle;
        this.fromShell = fromShell;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CpuLoadSample)) {
            return false;
        }
        CpuLoadSample other = (CpuLoadSample) o;
        return total == other.total && idle == other.idle && fromShell == other.fromShell;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31, so equal samples hash equally; for total 1, idle 0,
        // fromShell false: 1*31 = 31, (0+31)*31 = 961, then 1237 + 961 = 2198.
        int result = Long.hashCode(total) * 31;
        result = (Long.hashCode(idle) + result) * 31;
        return Boolean.hashCode(fromShell) + result;
    }

    @Override
    public final String toString() {
        return "CpuLoadSample(total=" + total + ", idle=" + idle + ", fromShell=" + fromShell + ")";
    }
}
