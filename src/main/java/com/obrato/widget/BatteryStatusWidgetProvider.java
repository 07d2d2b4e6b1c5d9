/*
 * Widget provider fixed to the BATTERY kind; all of its behaviour comes from
 * DeviceStatusWidgetProvider.
 */
package com.obrato.widget;

import app.widget.MetricKind;

/** Battery widget provider. */
public final class BatteryStatusWidgetProvider
        extends DeviceStatusWidgetProvider {

    public BatteryStatusWidgetProvider() {
        super(
                MetricKind.BATTERY);
    }
}
