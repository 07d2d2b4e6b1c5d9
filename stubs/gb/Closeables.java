package gb;

import android.os.Parcel;

import java.io.Closeable;

/**
 * Stand-in for renamed helpers: Kotlin's closeFinally (used by use { } blocks), and the opening and
 * closing of a length-prefixed block in a Parcel.
 */
public final class Closeables {
    /**
     * Closes the resource; with a pending failure, a failure to close is added to it as
     * suppressed (the caller rethrows the pending one).
     */
    public static void closeSuppressed(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            if (cause == null) {
                throw readers.IoUtils.<RuntimeException>sneaky(closeFailure);
            }
            cause.addSuppressed(closeFailure);
        }
    }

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
