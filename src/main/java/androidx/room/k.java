package androidx.room;

import android.os.IInterface;
import android.os.RemoteException;

public interface k extends IInterface {
    void i1(String[] invalidatedTables) throws RemoteException;

    /**
     * Replacing '$' with '.' gives the dotted descriptor that i1 writes as its interface token.
     */
    public static final String a =
        "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');
}
