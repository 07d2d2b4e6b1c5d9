/*
 * Widget provider fixed to the NETWORK kind; the base class refreshes it as an overview widget.
 */
package com.obrato.widget;

import app.widget.MetricKind;

/** Network widget provider. */
public final class NetworkStatusWidgetProvider
        extends DeviceStatusWidgetProvider {

    public NetworkStatusWidgetProvider() {
        super(
                MetricKind.NETWORK);
    }
}
