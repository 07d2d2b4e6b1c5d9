/*
 * Value record for one bug report file seen on the device. It holds a path and a content uri,
 * either of which may be null, a display name, and a size and modification time as longs. name
 * must be non-null because equals and hashCode call its methods directly. equals and hashCode both
 * depend on all five fields.
 */
package app.device;

import builders.StringBuilders;
import kotlin.jvm.internal.Intrinsics;
import outlined.Outlines;

/* A bug report file found on the device. */
public final class BugreportCandidate {

    public final String path;

    public final String uri;

    public final String name;

    public final long size;

    public final long modified;

    public BugreportCandidate(String path, String uri, String name, long size, long modified) {
        this.path = path;
        this.uri = uri;
        this.name = name;
        this.size = size;
        this.modified = modified;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BugreportCandidate)) {
            return false;
        }
        BugreportCandidate that = (BugreportCandidate) other;
        // path and uri go through Intrinsics.areEqual, so two candidates that both lack a path
        // still match on that field.
        if (!Intrinsics.areEqual(this.path, that.path)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uri, that.uri)) {
            return false;
        }
        if (!this.name.equals(that.name)) {
            return false;
        }
        if (this.size != that.size) {
            return false;
        }
        if (this.modified != that.modified) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null path or uri contributes 0 to the chain. name is hashed directly.
        int hash = 31 * ((31 * ((31 * (0 + (this.path == null ? 0 : this.path.hashCode()))) + (this.uri != null ? this.uri.hashCode() : 0))) + this.name.hashCode());
        int combined = Outlines.hashCombine(this.size, hash, 31);
        return Long.hashCode(this.modified) + combined;
    }

    @Override
    public String toString() {
        return StringBuilders.start("BugreportCandidate(path=", this.path, ", uri=", this.uri, ", name=").append(this.name).append(", size=").append(this.size)
                .append(", modified=").append(this.modified).append(")").toString();
    }
}
