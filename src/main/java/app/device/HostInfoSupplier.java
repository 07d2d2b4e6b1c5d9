/*
 * Returns host information chosen by kind. Kind 0 reports whether root is granted. Kinds 1 and 2
 * turn JVM system properties and environment variables into lists of {"key", "value"} maps, sorted
 * case-insensitively by key. Kinds 3 to 5 return values from Firebase host API companions, and any
 * other kind returns the shared-preferences companion value.
 */
package app.device;

import functions.Task;
import io.flutter.plugins.firebase.analytics.FirebaseAnalyticsHostApi;
import io.flutter.plugins.firebase.core.FirebaseAppHostApi;
import io.flutter.plugins.firebase.core.FirebaseCoreHostApi;
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class HostInfoSupplier implements Task {

    public final int kind;

    public HostInfoSupplier(int kind) {
        this.kind = kind;
    }

    /**
     * The channel argument is not kept, so this constructor behaves exactly like the one-argument
     * form.
     */
    public HostInfoSupplier(SecureSettingsChannel channel, int kind) {
        this.kind = kind;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 0: {
                return ApkInstaller.isRootGranted();
            }
            case 1: {
                // Properties keys and values are typed Object, so both are converted with toString
                // rather than cast.
                Map properties = System.getProperties();
                properties.getClass();
                ArrayList result = new ArrayList();
                Iterator iterator = properties.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    Map rows;
                    String keyLabel = key != null ? key.toString() : null;
                    // Entries with a null key are dropped, and a null value becomes "". For
                    // example, key "user.dir" yields {"key": "user.dir", "value": <its text>}.
                    if (keyLabel != null) {
                        String valueLabel = value != null ? value.toString() : null;
                        if (valueLabel == null) {
                            valueLabel = "";
                        }
                        rows = MapsKt.mapOf(
                                new Pair("key", keyLabel),
                                new Pair("value", valueLabel));
                    } else {
                        rows = null;
                    }

                    if (rows != null) {
                        result.add(rows);
                    }
                }

                // Comparator kind 7 sorts by key in lower case, so "Zeta" comes after "alpha" even
                // though 'Z' is below 'a' in plain string order.
                return CollectionsKt.sortedWith(result, new SortKeyComparator(7));
            }
            case 2: {
                Map map = System.getenv();
                map.getClass();
                // Sized to the map because every environment entry yields exactly one row.
                ArrayList result = new ArrayList(map.size());
                Iterator iterator = map.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    // Unlike kind 1, keys are cast and used directly with no null filtering. Only
                    // a null value is replaced with "".
                    result.add(MapsKt.mapOf(
                            new Pair("key", key),
                            new Pair("value", value == null ? "" : value)));
                }

                return CollectionsKt.sortedWith(result, new SortKeyComparator(8));
            }
            case 3: {
                return FirebaseAnalyticsHostApi.Companion.w();
            }
            case 4: {
                return FirebaseAppHostApi.Companion.e();
            }
            case 5: {
                return FirebaseCoreHostApi.Companion.f();
            }
        }

        // Reached for kind 6 and for any other value not matched above.
        return SharedPreferencesAsyncApi.Companion.h();
    }
}
