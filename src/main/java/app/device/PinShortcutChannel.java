/*
 * Handles two method-channel calls. pinShortcut asks the launcher to pin a home-screen shortcut
 * whose intent reopens MainActivity with a settings edit (action, table, key, value) stored as
 * extras. takePendingAction returns the static pendingAction value and then clears it, so each
 * value is delivered once.
 */
package app.device;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.obrato.MainActivity;
import com.obrato.R;
import com.google.android.gms.internal.measurement.s0_2;
import kotlin.jvm.internal.Intrinsics;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import kotlin.text.StringsKt;

public final class PinShortcutChannel implements MethodChannel.MethodCallHandler {
    /**
     * Static and volatile, so a value written on another thread is visible here; it is shared by
     * every instance.
     */
    public static volatile Object pendingAction;
    public final MainActivity activity;

    public PinShortcutChannel(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // io.flutter.plugin.common.MethodChannel.MethodCallHandler
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        methodCall.getClass();
        result.getClass();
        String method = methodCall.method;
        // Missing arguments get defaults: table "global", action "update", empty value, and a
        // label equal to the key.
        if (Intrinsics.areEqual(method, "pinShortcut")) {
            String key = (String) methodCall.argument("key");
            if (key == null) {
                key = "";
            }
            String table = (String) methodCall.argument("table");
            if (table == null) {
                table = "global";
            }
            String value = (String) methodCall.argument("value");
            if (value == null) {
                value = "";
            }
            String action = (String) methodCall.argument("action");
            if (action == null) {
                action = "update";
            }
            String label = (String) methodCall.argument("label");
            if (label == null) {
                label = key;
            }
            // Only the key is validated; a blank key is rejected before any shortcut work.
            if (StringsKt.isBlank(key)) {
                result.error("INVALID", "key required", null);
                return;
            }
            Context context = this.activity;
            boolean pinned = false;
            // Before API 26, or when the launcher does not support pinning, the call still
            // succeeds with false rather than an error.
            if (Build.VERSION.SDK_INT >= 26) {
                ShortcutManager shortcutManager = s0_2.c(context.getSystemService(s0_2.f()));
                if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                    Intent intent = new Intent(context, (Class<?>) MainActivity.class);
                    intent.setAction("com.obrato.APPLY_SETTING");
                    intent.putExtra("settings_editor_action", action);
                    intent.putExtra("settings_editor_table", table);
                    intent.putExtra("settings_editor_key", key);
                    intent.putExtra("settings_editor_value", value);
                    // CLEAR_TOP with SINGLE_TOP makes an existing MainActivity at the top receive
                    // the intent instead of a new copy being stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The id is deterministic, so pinning the same table and key again reuses it:
                    // table "global" and key "x" give "settings_global_x". It is cut to 64
                    // characters.
                    String shortcutId = StringsKt.take("settings_" + table + "_" + key, 64);
                    // Labels are cut to 24 characters for the short form and 48 for the long form.
                    ShortcutInfo info = new ShortcutInfo.Builder(context, shortcutId).setShortLabel(StringsKt.take(label, 24)).setLongLabel(StringsKt.take(label, 48)).setIcon(Icon.createWithResource(context, R.mipmap.ic_launcher)).setIntent(intent).build();
                    info.getClass();
                    // The callback PendingIntent uses the id's hash as its request code and must
                    // be immutable on recent Android versions. A true result means only that the
                    // request reached the launcher.
                    pinned = shortcutManager.requestPinShortcut(info, PendingIntent.getBroadcast(context, shortcutId.hashCode(), new Intent("com.obrato.APPLY_SETTING"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).getIntentSender());
                }
            }
            result.success(Boolean.valueOf(pinned));
            return;
        }
        // Any method other than the two handled here is reported as not implemented.
        if (!Intrinsics.areEqual(method, "takePendingAction")) {
            result.notImplemented();
            return;
        }
        Object action = pendingAction;
        pendingAction = null;
        result.success(action);
    }
}
