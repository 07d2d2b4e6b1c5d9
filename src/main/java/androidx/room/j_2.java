package androidx.room;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class j_2 implements k {
    public IBinder t;

    @Override
    public final IBinder asBinder() {
        return t;
    }

    @Override
    public final void i1(String[] strings) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken(k.a);
            parcel.writeStringArray(strings);
            // Flag 1 is FLAG_ONEWAY: the call returns without waiting, and no reply parcel is
            // used.
            t.transact(1, parcel, null, 1);
        }finally {
            parcel.recycle();
        }
    }
}
