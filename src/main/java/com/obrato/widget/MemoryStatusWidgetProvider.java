/*
 * Widget provider fixed to the MEMORY kind; all of its behaviour comes from the base class.
 */
package com.obrato.widget;

import app.widget.MetricKind;

/** Memory widget provider. */
public final class MemoryStatusWidgetProvider
        extends DeviceStatusWidgetProvider {

    public MemoryStatusWidgetProvider() {
        super(
                MetricKind.MEMORY);
    }
}
