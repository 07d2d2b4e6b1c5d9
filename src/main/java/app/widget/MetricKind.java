package app.widget;

import java.util.List;

/** The reading a status widget shows; COMBO is the combined overview. */
public enum MetricKind {
    COMBO,
    BATTERY,
    MEMORY,
    STORAGE,
    CPU,
    NETWORK;

    /** All kinds in declaration order. */
    public static final List<MetricKind> ENTRIES = List.of(values());
}
