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

/**
 * Handles pinShortcut and takePendingAction. Each take returns the stored action once and then
 * clears it.
 */
public final class PinShortcutChannel implements MethodChannel.MethodCallHandler {
    public static volatile Object pendingAction;
    public final MainActivity activity;

    public PinShortcutChannel(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // io.flutter.plugin.common.MethodChannel.MethodCallHandler
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        methodCall.getClass();
        result.getClass();
        String str = methodCall.method;
        if (Intrinsics.areEqual(str, "pinShortcut")) {
            String str2 = (String) methodCall.argument("key");
            if (str2 == null) {
                str2 = "";
            }
            String str3 = (String) methodCall.argument("table");
            if (str3 == null) {
                str3 = "global";
            }
            String str4 = (String) methodCall.argument("value");
            if (str4 == null) {
                str4 = "";
            }
            String str5 = (String) methodCall.argument("action");
            if (str5 == null) {
                str5 = "update";
            }
            String str6 = (String) methodCall.argument("label");
            if (str6 == null) {
                // The label defaults to the key.
                str6 = str2;
            }
            if (StringsKt.isBlank(str2)) {
                result.error("INVALID", "key required", null);
                return;
            }
            Context context = this.activity;
            boolean z = false;
            // Below API 26, or when pinning is unsupported, the reply is false rather than an
            // error.
            if (Build.VERSION.SDK_INT >= 26) {
                ShortcutManager shortcutManager = s0_2.c(context.getSystemService(s0_2.f()));
                if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                    Intent intent = new Intent(context, (Class<?>) MainActivity.class);
                    // The extras carry action, table, key and value so MainActivity can apply the
                    // setting when the shortcut is launched.
                    intent.setAction("com.obrato.APPLY_SETTING");
                    intent.putExtra("settings_editor_action", str5);
                    intent.putExtra("settings_editor_table", str3);
                    intent.putExtra("settings_editor_key", str2);
                    intent.putExtra("settings_editor_value", str4);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // For example, table global with key adb_enabled gives
                    // "settings_global_adb_enabled". The same table and key reuse one id, and keys
                    // sharing a 64-character prefix collide.
                    String strTruncate = StringsKt.take("settings_" + str3 + "_" + str2, 64);
                    // Labels are cut to 24 characters for short and 48 for long.
                    ShortcutInfo info = new ShortcutInfo.Builder(context, strTruncate).setShortLabel(StringsKt.take(str6, 24)).setLongLabel(StringsKt.take(str6, 48)).setIcon(Icon.createWithResource(context, R.mipmap.ic_launcher)).setIntent(intent).build();
                    info.getClass();
                    // The request code comes from the id's hashCode. true only means the pin
                    // request was accepted, not that the user pinned it.
                    z = shortcutManager.requestPinShortcut(info, PendingIntent.getBroadcast(context, strTruncate.hashCode(), new Intent("com.obrato.APPLY_SETTING"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).getIntentSender());
                }
            }
            result.success(Boolean.valueOf(z));
            return;
        }
        if (!Intrinsics.areEqual(str, "takePendingAction")) {
            result.notImplemented();
            return;
        }
        Object obj = pendingAction;
        // Clearing after reading means a second take returns null.
        pendingAction = null;
        result.success(obj);
    }
}
