/*
 * Turns an IBinder, a string and an int into an AdSignalService by passing all three to rh.
 */
package app.ads.service;

import android.os.IBinder;

import com.google.android.gms.internal.ads.rh;

public final class AdSignalServiceProxy extends rh implements AdSignalService {
    public AdSignalServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
