package com.google.android.gms.internal.measurement;

import android.content.pm.ShortcutManager;

/**
 * The app's outlined helpers merged under this name (not Play services code):
 * the ShortcutManager class literal and cast used with getSystemService, and a failed
 * requirement that throws with its message.
 */
public final class s0_2 {
    private s0_2() {
    }

    public static Class<ShortcutManager> f() {
        return ShortcutManager.class;
    }

    public static ShortcutManager c(Object service) {
        return (ShortcutManager) service;
    }

    public static void l(String message) {
        throw new IllegalArgumentException(message);
    }
}
