/*
 * Runs a settings request as a Task against a SecureSettingsChannel, and kind sets the argument's
 * type: a namespace string for the listing or a list of action maps for the batch. The listing
 * parses shell output into sorted rows. The batch sends each action to putProperty, deleteSetting
 * or putSetting and records each outcome.
 */
package app.device;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * Kind 0 lists one settings namespace as {key, value} rows. Any other kind applies a list of
 * actions shaped like the settings editor's ({action, table, key, value}).
 */
public final class SecureSettingsTask implements functions.Task {

    public final SecureSettingsChannel host;
    public final Object argument;
    public final int kind;

    public SecureSettingsTask(SecureSettingsChannel host, Object argument, int kind) {
        this.host = host;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 0: {
                // "settings list" prints one key=value line per entry; the first '=' splits them.
                String output = host.runShellCommand("settings list " + SecureSettingsChannel.normalizeNamespace((String) argument));
                ArrayList result = new ArrayList();
                // Null output counts as empty text, which gives an empty list.
                for (String line : StringsKt.lines(output == null ? "" : output)) {
                    int separator = line.indexOf('=');
                    // Requiring separator > 0 skips lines with no '=' and lines that start with
                    // '=', which would give an empty key; for example, "a=b=c" gives key "a" and
                    // value "b=c".
                    if (separator > 0) {
                        // Only the key is trimmed; the value keeps any surrounding spaces.
                        result.add(MapsKt.mapOf(new Pair("key", line.substring(0, separator).trim()),
                                new Pair("value", line.substring(separator + 1))));
                    }
                }
                return CollectionsKt.sortedWith(result, new SortKeyComparator(10));
            }
            default: {
                // One {action, table, key, success} row per action, in list order.
                ArrayList result = new ArrayList();
                for (Object item : (List) argument) {
                    Map action = (Map) item;
                    // Missing fields fall back to defaults: action "update", table "global", and
                    // an empty key and value.
                    String name = action.get("action") == null ? "update" : action.get("action").toString();
                    String table = action.get("table") == null ? "global" : action.get("table").toString();
                    String key = action.get("key") == null ? "" : action.get("key").toString();
                    String value = action.get("value") == null ? "" : action.get("value").toString();
                    boolean success;
                    // A blank key fails the action without calling the host, but the action still
                    // adds a row.
                    if (StringsKt.isBlank(key)) {
                        success = false;
                    } else if (table.equals("property")) {
                        success = host.putProperty(key, value);
                    } else if (name.equals("delete")) {
                        success = host.deleteSetting(table, key);
                    } else {
                        // Any action other than "delete", including an unknown name, is written as
                        // a put.
                        success = host.putSetting(table, key, value);
                    }
                    result.add(MapsKt.mapOf(new Pair("action", name), new Pair("table", table),
                            new Pair("key", key), new Pair("success", success)));
                }
                return result;
            }
        }
    }
}
