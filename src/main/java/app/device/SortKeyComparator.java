/*
 * Provides Comparators for the sortedWith calls, with the ordering chosen by kind. Kinds 0 and 2
 * compare the "appName" string and kind 1 compares "activityName", all case-sensitively. Kind 3
 * sorts by numeric "focalLengthMm" with missing values last, and kind 4 by the Integer key of map
 * entries. Kind 5 sorts by sensor category index and kind 6 by foreground time, largest first.
 * Kinds 7 to 10 and the default compare "key" in root-locale lower case.
 */
package app.device;

import android.app.usage.UsageStats;
import android.hardware.Sensor;

import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import kotlin.comparisons.ComparisonsKt;

public final class SortKeyComparator implements Comparator {

    public final int kind;

    public SortKeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 0: {
                Object first = ((Map) a).get("appName");
                // getClass() on a missing value throws NullPointerException, so every map passed
                // to kinds 0, 1 and 2 must contain the key.
                first.getClass();
                String firstName = (String) first;
                Object second = ((Map) b).get("appName");
                second.getClass();
                // Plain String order is case-sensitive, so "Zoo" sorts before "apple".
                return ComparisonsKt.compareValues(firstName, (String) second);
            }
            case 1: {
                Object first = ((Map) a).get("activityName");
                first.getClass();
                String firstName = (String) first;
                Object second = ((Map) b).get("activityName");
                second.getClass();
                return ComparisonsKt.compareValues(firstName, (String) second);
            }
            case 2: {
                Object first = ((Map) a).get("appName");
                first.getClass();
                String firstName = (String) first;
                Object second = ((Map) b).get("appName");
                second.getClass();
                return ComparisonsKt.compareValues(firstName, (String) second);
            }
            case 3: {
                Object valueA = ((Map) a).get("focalLengthMm");
                // A missing or non-numeric focal length counts as Double.MAX_VALUE and sorts after
                // every real length. For example, 4.2 comes before a row with no value.
                double focA = valueA instanceof Number ? ((Number) valueA).doubleValue() : Double.MAX_VALUE;
                Object valueB = ((Map) b).get("focalLengthMm");
                double focB = valueB instanceof Number ? ((Number) valueB).doubleValue() : Double.MAX_VALUE;
                return ComparisonsKt.compareValues(focA, focB);
            }
            case 4: {
                // Entries must have Integer keys. compareValues puts a null key before any
                // non-null key.
                return ComparisonsKt.compareValues(((Integer) ((Map.Entry) a).getKey()), ((Integer) ((Map.Entry) b).getKey()));
            }
            case 5: {
                // Sensors are ordered only by the category index of their type name. Equal
                // categories return 0, and the stable sortedWith keeps their original order.
                int first = DeviceStats.sensorCategoryIndex(
                        DeviceStats.sensorTypeName(((Sensor) a).getType()));

                int second = DeviceStats.sensorCategoryIndex(
                        DeviceStats.sensorTypeName(((Sensor) b).getType()));

                return ComparisonsKt.compareValues(first, second);
            }
            case 6: {
                // The arguments are swapped, b before a, so the app with more time in the
                // foreground sorts first.
                return ComparisonsKt.compareValues(((UsageStats) b).getTotalTimeInForeground(), ((UsageStats) a).getTotalTimeInForeground());
            }
            case 7: {
                String lower = (String) ((Map) a).get("key");
                if (lower != null) {
                    // Locale.ROOT makes lower-casing independent of the device language, so "I"
                    // always becomes "i", even under a Turkish locale.
                    lower = lower.toLowerCase(Locale.ROOT);
                    lower.getClass();
                }

                String lower2 = (String) ((Map) b).get("key");
                if (lower2 != null) {
                    lower2 = lower2.toLowerCase(Locale.ROOT);
                    lower2.getClass();
                }

                // compareValues places a null key before any non-null key.
                return ComparisonsKt.compareValues(lower, lower2);
            }
            // Kinds 8, 9, 10 and the default branch compute the same ordering as kind 7.
            case 8: {
                String lower = (String) ((Map) a).get("key");
                if (lower != null) {
                    lower = lower.toLowerCase(Locale.ROOT);
                    lower.getClass();
                }

                String lower2 = (String) ((Map) b).get("key");
                if (lower2 != null) {
                    lower2 = lower2.toLowerCase(Locale.ROOT);
                    lower2.getClass();
                }

                return ComparisonsKt.compareValues(lower, lower2);
            }
            case 9: {
                String lower = (String) ((Map) a).get("key");
                if (lower != null) {
                    lower = lower.toLowerCase(Locale.ROOT);
                    lower.getClass();
                }

                String lower2 = (String) ((Map) b).get("key");
                if (lower2 != null) {
                    lower2 = lower2.toLowerCase(Locale.ROOT);
                    lower2.getClass();
                }

                return ComparisonsKt.compareValues(lower, lower2);
            }
            case 10: {
                String lower = (String) ((Map) a).get("key");
                if (lower != null) {
                    lower = lower.toLowerCase(Locale.ROOT);
                    lower.getClass();
                }

                String lower2 = (String) ((Map) b).get("key");
                if (lower2 != null) {
                    lower2 = lower2.toLowerCase(Locale.ROOT);
                    lower2.getClass();
                }

                return ComparisonsKt.compareValues(lower, lower2);
            }
            default: {
                String lower = (String) ((Map) a).get("key");
                if (lower != null) {
                    lower = lower.toLowerCase(Locale.ROOT);
                    lower.getClass();
                }

                String lower2 = (String) ((Map) b).get("key");
                if (lower2 != null) {
                    lower2 = lower2.toLowerCase(Locale.ROOT);
                    lower2.getClass();
                }

                return ComparisonsKt.compareValues(lower, lower2);
            }
        }
    }
}
