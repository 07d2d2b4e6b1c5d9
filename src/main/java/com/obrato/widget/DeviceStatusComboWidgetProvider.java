/*
 * Widget provider fixed to the COMBO kind; the base class treats it as an overview widget on
 * update.
 */
package com.obrato.widget;

import app.widget.MetricKind;

/**
 * Combined (COMBO) overview widget provider.
 */
public final class DeviceStatusComboWidgetProvider
        extends DeviceStatusWidgetProvider {

    public DeviceStatusComboWidgetProvider() {
        super(
                MetricKind.COMBO);
    }
}
