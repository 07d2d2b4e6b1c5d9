/*
 * Binder proxy for the general telemetry service, created by TelemetryService when needed.
 */
package gms.telemetry;

import android.os.IBinder;

import com.google.android.gms.internal.ads.rh;

public final class TelemetryServiceProxy extends rh {

    public TelemetryServiceProxy(IBinder iBinder, String iBinderName, int code) {
        super(iBinder, iBinderName, code);
    }
}
