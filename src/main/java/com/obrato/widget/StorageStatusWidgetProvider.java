/*
 * Widget provider fixed to the STORAGE kind; all of its behaviour comes from the base class.
 */
package com.obrato.widget;

import app.widget.MetricKind;

/** Storage widget provider. */
public final class StorageStatusWidgetProvider
        extends DeviceStatusWidgetProvider {

    public StorageStatusWidgetProvider() {
        super(
                MetricKind.STORAGE);
    }
}
