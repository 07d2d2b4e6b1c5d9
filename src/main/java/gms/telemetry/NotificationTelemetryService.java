/*
 * Client for the notification telemetry service. The base client drives the connection, and this
 * class only answers its queries: the interface descriptor, the start action, the minimum APK
 * version and the feature list needed to bind. It also turns the bound IBinder into a
 * NotificationTelemetryProxy. The service id is taken from the caller rather than fixed here.
 */
package gms.telemetry;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import common.Feature;

import api.ConnectionCallbacks;
import api.ServiceLocator;

import client.BaseGmsClient;

import settings.ClientSettings;

import features.TelemetryFeatures;

public final class NotificationTelemetryService extends BaseGmsClient {

    @Override
    public final Feature[] getApiFeatures() {
        return TelemetryFeatures.ALL_FEATURES;
    }

    @Override
    public final int getMinApkVersion() {
        return 253600000;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientNotificationTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.notification.service.START";
    }

    @Override
    public final boolean usesClientTelemetry() {
        return true;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields null instead of a proxy.
        if (iBinder == null) {
            return null;
        }

        // This descriptor matches the one returned by getServiceDescriptor, so the local lookup
        // and the bind refer to the same interface.
        String serviceDescriptor = "com.google.android.gms.common.internal.service.IClientNotificationTelemetryService";
        IInterface iInterface = iBinder.queryLocalInterface(serviceDescriptor);
        // A same-process binder whose local interface is already a NotificationTelemetryProxy is
        // reused as is. Anything else, including a null lookup result, is wrapped in a new proxy.
        return (iInterface instanceof NotificationTelemetryProxy)
                ? (NotificationTelemetryProxy) iInterface
                : new NotificationTelemetryProxy(
                        iBinder,
                        "com.google.android.gms.common.internal.service.IClientNotificationTelemetryService", 4
                );
    }

    public NotificationTelemetryService(
            Context context,
            Looper looper,
            int serviceId,
            ClientSettings clientSettings,
            ConnectionCallbacks connectionCallbacks,
            ServiceLocator onConnectionFailedListener
    ) {
        // All arguments, serviceId included, pass straight to the base client. TelemetryService
        // instead fixes its own id.
        super(context, looper, serviceId, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }

}
