package gb;

import android.os.Parcel;

/**
 * Stand-in for a renamed Play services helper: the opening and closing of a length-prefixed block
 * in a Parcel.
 */
public final class ParcelHeaders {
    /** Writes the block's id tag and a length placeholder; returns where the block's data starts. */
    public static int beginHeader(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Fills in the length of the block opened at start. */
    public static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
