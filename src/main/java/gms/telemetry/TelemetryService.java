/*
 * Client for the general telemetry service, always bound with service id 270. Like the
 * notification client, it gives the base client a descriptor, start action, minimum version and
 * feature list, and wraps the bound binder in a TelemetryServiceProxy. It also keeps a
 * TelemetryConfig, whose apiName is sent to the service in the extra-args bundle each time the
 * base client asks for it.
 */
package gms.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import common.Feature;

import apicall.ConnectionFailedListener;

import client.BaseGmsClient;
import client.TelemetryConfig;

import settings.ClientSettings;

import features.TelemetryFeatures;

public final class TelemetryService extends BaseGmsClient {

    /**
     * Set once in the constructor and read by getExtraArgs on each call.
     */
    public final TelemetryConfig apiConfig;

    @Override
    public final Feature[] getApiFeatures() {
        return TelemetryFeatures.ALL_FEATURES;
    }

    @Override
    public final Bundle getExtraArgs() {
        TelemetryConfig config = this.apiConfig;
        // Throws NullPointerException before any bundle is built if the constructor was given a
        // null config.
        config.getClass();
        Bundle bundle = new Bundle();
        String str = config.apiName;
        // The key is left out when apiName is null, so the bundle stays empty. For example,
        // apiName "x" gives a bundle holding api=x.
        if (str != null) {
            bundle.putString("api", str);
        }
        return bundle;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean usesClientTelemetry() {
        return true;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }

        // Must match getServiceDescriptor so the local lookup finds the same interface the service
        // binds.
        String serviceDescriptor = "com.google.android.gms.common.internal.service.IClientTelemetryService";
        IInterface iInterface = iBinder.queryLocalInterface(serviceDescriptor);
        // An existing same-process TelemetryServiceProxy is reused; otherwise a new proxy wraps
        // the binder.
        return (iInterface instanceof TelemetryServiceProxy)
                ? (TelemetryServiceProxy) iInterface
                : new TelemetryServiceProxy(
                        iBinder,
                        "com.google.android.gms.common.internal.service.IClientTelemetryService", 4
                );
    }

    public TelemetryService(
            Context context,
            Looper looper,
            ClientSettings clientSettings,
            TelemetryConfig apiConfig,
            ConnectionFailedListener connectionCallbacks,
            ConnectionFailedListener onConnectionFailedListener
    ) {
        // The service id is fixed at 270 here rather than taken from the caller. Both listener
        // parameters are passed through to the base client.
        super(context, looper, 270, clientSettings, connectionCallbacks, onConnectionFailedListener);
        this.apiConfig = apiConfig;
    }

}
