package app.widget;

import android.util.SizeF;
import android.widget.RemoteViews;

import java.util.LinkedHashMap;

/**
 * Builds size-responsive remote views; RemoteViews(Map) requires API 31.
 */
public abstract class RemoteViewsFactory {

    /**
     * Creates remote views that pick a layout from the given size-to-views map.
     */
    public static RemoteViews create(LinkedHashMap<SizeF, RemoteViews> widgetDataMap) {
        // LinkedHashMap keeps the caller's insertion order of the size entries.
        return new RemoteViews(widgetDataMap);
    }
}
