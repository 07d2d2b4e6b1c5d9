/*
 * Turns an IBinder, a string and an int into an AdService by passing all three to rh.
 */
package app.ads.service;

import android.os.IBinder;

import com.google.android.gms.internal.ads.rh;

public final class AdServiceProxy extends rh implements AdService {
    public AdServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
