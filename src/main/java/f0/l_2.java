package f0;

import app.device.PackageEvents;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends the collected package changes to the package_change_events listener as one event:
 * {change: "added"|"removed"|"replaced", packages: [names]}. Runs on the main thread.
 */
public final class l_2 implements Runnable {
    public final String change;

    public l_2(String change) {
        this.change = change;
    }

    @Override
    public void run() {
        if (PackageEvents.pendingRemoval == this) {
            PackageEvents.pendingRemoval = null;
        }
        if (PackageEvents.pendingPackages.isEmpty()) {
            return;
        }
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("change", change);
        event.put("packages", new ArrayList<>(PackageEvents.pendingPackages));
        PackageEvents.pendingPackages.clear();
        EventChannel.EventSink sink = PackageEvents.sink;
        if (sink != null) {
            sink.success(event);
        }
    }
}
