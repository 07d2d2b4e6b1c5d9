/*
 * Immutable pair of an event type and a timestamp with value equality: two records are equal only
 * when both fields match.
 */
package app.ads.service;

public final class EventRecord {
    public final int eventType;
    public final long eventTimestamp;

    public EventRecord(int i, long j) {
        this.eventType = i;
        this.eventTimestamp = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if ((obj instanceof EventRecord) && this.eventType == ((EventRecord) obj).eventType) {
            long j = this.eventTimestamp;
            long j2 = ((EventRecord) obj).eventTimestamp;
            if (j == j2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Folds the timestamp's upper and lower 32 bits together and XORs in the type mixed with
     * 1000003, so records that are equal always share a hash.
     */
    @Override
    public final int hashCode() {
        long j = this.eventTimestamp;
        return ((int) (j ^ (j >>> 32))) ^ ((this.eventType ^ 1000003) * 1000003);
    }

    public final String toString() {
        int i = this.eventType;
        long j = this.eventTimestamp;
        StringBuilder sb = new StringBuilder(92);
        sb.append("EventRecord{eventType=");
        sb.append(i);
        sb.append(", eventTimestamp=");
        sb.append(j);
        sb.append("}");
        return sb.toString();
    }
}
