/*
 * Starts MainActivity the way Android would and checks that each listed method channel has a
 * handler that answers. Every channel is sent a method none of them knows, and each must reply
 * notImplemented. If a channel had no handler, Dart.send would throw; if it gave no reply within
 * Dart.TIMEOUT_MS, Dart.call would fail the test.
 */
package com.obrato;

import static org.junit.Assert.assertEquals;

import com.obrato.runner.Dart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final String[] METHOD_CHANNELS = {
        "device_info_channel", "com.obrato/app_launcher", "com.obrato/activity_explorer", "com.obrato/app_icon",
        "com.obrato/debloat", "com.obrato/play_integrity", "com.obrato/secure_settings",
        "com.obrato/notification_doctor", "com.obrato/settings_shortcuts",
    };

    @Test
    public void mainActivityStartsWithEveryMethodChannelAnswering() {
        Dart dart = Dart.start();
        for (String channel : METHOD_CHANNELS) {
            // The channel name is the assertion message, so a failure names the channel that gave
            // another kind of reply.
            assertEquals(channel, "notImplemented", dart.call(channel, "noSuchMethod", null).kind);
        }
    }
}
