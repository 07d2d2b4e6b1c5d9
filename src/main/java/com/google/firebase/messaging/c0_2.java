/*
 * Holds a process-wide store whose field a wraps a shared ArrayDeque, together with the executor.
 * a() reads the head of that queue without removing it and parses it into a b0_2. The constructor
 * does not use the preferences, so field a must be assigned before a() is called.
 */
package com.google.firebase.messaging;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.regex.Pattern;

public final class c0_2 {
    /**
     * Weak reference to the shared instance, replaced by d0_2 under the c0_2.class lock.
     */
    public static WeakReference c;
    public androidx.media.b_2 a;
    public final ScheduledThreadPoolExecutor b;

    public c0_2(SharedPreferences sharedPrefs, ScheduledThreadPoolExecutor executor) {
        this.b = executor;
    }

    public final synchronized b0_2 a() {
        String cachedValue;
        androidx.media.b_2 cache = this.a;
        // Locks on the deque itself because other code may change it while it is being read.
        synchronized ((ArrayDeque) cache.x) {
            cachedValue = (String) ((ArrayDeque) cache.x).peek();
        }
        Pattern pattern = b0_2.d;
        b0_2 token = null;
        // An empty queue or an empty head gives a null result.
        if (!TextUtils.isEmpty(cachedValue)) {
            // Stored entries have the form "first!second".
            String[] parts = cachedValue.split("!", -1);
            // Because the split limit is -1, "a!" yields two parts and still makes a token, while
            // "a!b!c" yields three parts and gives null.
            if (parts.length == 2) {
                token = new b0_2(parts[0], parts[1]);
            }
        }
        return token;
    }
}
