/*
 * Widget provider fixed to the CPU kind; all of its behaviour is inherited.
 */
package com.obrato.widget;

import app.widget.MetricKind;

/** CPU widget provider. */
public final class CpuStatusWidgetProvider
        extends DeviceStatusWidgetProvider {

    public CpuStatusWidgetProvider() {
        super(
                MetricKind.CPU);
    }
}
