/*
 * Entry point for submitting telemetry. Two static descriptors name the notification and plain
 * telemetry APIs. submit packages a request into a write call that requires the telemetry feature.
 */
package gms.telemetry;

import tasks.Task;

import android.content.Context;

import api.ApiSettings;
import api.ClientFactory;
import api.ClientKey;
import api.GoogleApi;

import common.Feature;

import com.google.android.gms.internal.ads.ru;
import com.google.android.gms.internal.measurement.w9_2;

import apicall.TaskBuilder;

import client.TelemetryRequest;

import callbacks.RequestCallback;

import features.TelemetryFeatures;

public final class TelemetryApi extends GoogleApi {

    public static final ru notificationApi;
    public static final ru telemetryApi;

    static {
        // Each descriptor is given its own new ClientKey instance.
        notificationApi = new ru("ClientNotification.API", new w9_2(1), new ClientKey());
        telemetryApi = new ru("ClientTelemetry.API", new w9_2(2), new ClientKey());
    }

    public TelemetryApi(Context context, ru api, ClientFactory clientFactory, ApiSettings settings) {
        super(context, api, clientFactory, settings);
    }

    /**
     * The request reaches the call only through the RequestCallback held by the builder. The call
     * declares TELEMETRY_FEATURE with flag false, and doWrite runs it with the value 2.
     */
    public Task submit(TelemetryRequest request) {
        TaskBuilder builder = TaskBuilder.create();
        final Feature[] featuresArr = { TelemetryFeatures.TELEMETRY_FEATURE };
        builder.features = featuresArr;
        builder.flag = false;
        builder.holder = new RequestCallback(request);
        return doWrite(2, builder.build());
    }

}
