/*
 * Binder proxy for the notification telemetry service, built by its client when no matching local
 * interface is found.
 */
package gms.telemetry;

import android.os.IBinder;

import com.google.android.gms.internal.ads.rh;

public final class NotificationTelemetryProxy extends rh {

    public NotificationTelemetryProxy(IBinder iBinder, String iBinderName, int code) {
        super(iBinder, iBinderName, code);
    }

}
