/*
 * Immutable value pairing a widget size with a layout id and a tank height in dp, compared and
 * hashed by all three fields so equal specs can serve as map keys or be found in lists.
 */
package app.widget;

import android.util.SizeF;

public final class ComboSizeSpec {

    public final SizeF size;
    public final int layoutId;
    public final int tankHeightDp;

    public ComboSizeSpec(SizeF size, int layoutId, int tankHeightDp) {
        this.size = size;
        this.layoutId = layoutId;
        this.tankHeightDp = tankHeightDp;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ComboSizeSpec)) return false;

        ComboSizeSpec that = (ComboSizeSpec) other;
        // size is dereferenced directly, so a spec built with a null size throws here and in
        // hashCode.
        return size.equals(that.size) &&
                layoutId == that.layoutId &&
                tankHeightDp == that.tankHeightDp;
    }

    @Override
    public int hashCode() {
        int result = size.hashCode();
        result = 31 * result + Integer.hashCode(layoutId);
        return 31 * result + Integer.hashCode(tankHeightDp);
    }

    @Override
    public String toString() {
        return "ComboSizeSpec(size=" + size +
                ", layoutId=" + layoutId +
                ", tankHeightDp=" + tankHeightDp + ")";
    }
}
