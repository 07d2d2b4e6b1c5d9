/*
 * Decodes the icon bytes each call replies and checks the bitmap's size. It also follows a pinned
 * setting shortcut from the pin, through the intent it carries, to the single pending action Dart
 * takes from it.
 */
package com.obrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.obrato.runner.Dart;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** com.obrato/app_icon and com.obrato/settings_shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class AppIconTest {
    private static Bitmap decode(Dart.Reply reply) {
        // The reply value holds encoded image bytes; decodeByteArray returns null when they cannot
        // be decoded.
        byte[] bytes = (byte[]) reply.value;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void getAppIconRepliesAtMost72PxOrNullForAnUnknownPackage() {
        ActivityExplorerTest.install("com.example.tools", "Tools", false, "Main");
        Dart dart = Dart.start();
        // A 200 by 100 icon gives a wide image to scale down.
        shadowOf(dart.activity.getPackageManager()).setApplicationIcon("com.example.tools",
                new BitmapDrawable(dart.activity.getResources(), Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        Bitmap scaled = decode(dart.call("com.obrato/app_icon", "getAppIcon", Map.of("packageName", "com.example.tools")));
        assertEquals(72, scaled.getWidth());
        // The longer side becomes 72 and the ratio is kept: 200×100 becomes 72×36.
        assertEquals(36, scaled.getHeight());
        // The app's own icon comes from its resources (mipmap ic_launcher, 48 px).
        assertEquals(48, decode(dart.call("com.obrato/app_icon", "getAppIcon", Map.of("packageName", "com.obrato"))).getWidth());
        Dart.Reply unknown = dart.call("com.obrato/app_icon", "getAppIcon", Map.of("packageName", "com.none"));
        assertTrue(unknown.isSuccess());
        // An unknown package is a success whose value is null, not an error.
        assertNull(unknown.value);
        // An empty argument map, with no packageName, fails with INVALID_PARAMS.
        assertEquals("INVALID_PARAMS", dart.call("com.obrato/app_icon", "getAppIcon", Map.of()).code);
    }

    @Test
    public void pinnedSettingShortcutIsTakenOnceAfterItsIntentArrives() {
        Dart dart = Dart.start();
        String ch = "com.obrato/settings_shortcuts";
        assertEquals(true, dart.call(ch, "pinShortcut", Map.of("key", "adb_enabled", "value", "1", "label", "USB debugging")).value);
        List<ShortcutInfo> pinned = dart.activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        // The id is settings_global_ followed by the key, and the pending action later reports
        // table global.
        assertEquals("settings_global_adb_enabled", pinned.get(0).getId());
        Intent intent = pinned.get(0).getIntent();
        assertEquals(new ComponentName(dart.activity, MainActivity.class), intent.getComponent());
        // The shortcut reopens MainActivity with the APPLY_SETTING action rather than going to a
        // settings screen.
        assertEquals("com.obrato.APPLY_SETTING", intent.getAction());

        // Clears any action left over, so the next take sees only the intent delivered below.
        dart.call(ch, "takePendingAction", null);
        // Delivers the shortcut intent to the running activity as a new intent.
        dart.controller.newIntent(intent);
        assertEquals(Map.of("action", "update", "table", "global", "key", "adb_enabled", "value", "1"),
                dart.call(ch, "takePendingAction", null).value);
        // The action is handed out once; a second take replies null.
        assertNull(dart.call(ch, "takePendingAction", null).value);
        // A blank key fails with INVALID.
        assertEquals("INVALID", dart.call(ch, "pinShortcut", Map.of("key", " ")).code);
    }
}
