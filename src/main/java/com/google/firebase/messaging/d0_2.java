/*
 * A Callable that assembles an e0_2 from the pending topics, the shared c0_2 store, a new
 * RequestClient, the context and the executor. The store is created lazily and kept only through a
 * weak reference, so it is rebuilt if it has been collected.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import client.RequestClient;

import com.google.android.gms.internal.ads.qf0;

import connectivity.ConnectionChecker;

import identity.IdStore;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class d0_2 implements Callable {
    public final Context a;

    public final ScheduledThreadPoolExecutor b;

    public final qf0 c;

    public final IdStore d;

    public final FirebaseMessaging e;

    public final ConnectionChecker f;

    public d0_2(Context context, ScheduledThreadPoolExecutor scheduledExecutor, qf0 pendingTopics, IdStore iidStore, FirebaseMessaging messaging, ConnectionChecker connectedChecker) {
        this.a = context;
        this.b = scheduledExecutor;
        this.c = pendingTopics;
        this.d = iidStore;
        this.e = messaging;
        this.f = connectedChecker;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Context context = this.a;
        ScheduledThreadPoolExecutor scheduledExecutor = this.b;
        qf0 pendingTopics = this.c;
        IdStore iidStore = this.d;
        FirebaseMessaging messaging = this.e;
        ConnectionChecker connectedChecker = this.f;
        c0_2 store;
        // Holding the class lock means two concurrent calls cannot each create their own store.
        synchronized (c0_2.class) {
            Reference reference = c0_2.c;
            // The reference is null on the first call, and get returns null once the store has
            // been collected; both cases lead to a rebuild.
            if (reference != null) {
                store = (c0_2) reference.get();
            } else {
                store = null;
            }
            if (store == null) {
                // Mode 0 opens the preferences file as private to the app.
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                store = new c0_2(sharedPreferences, scheduledExecutor);
                // Assigns a under the store's own lock, which c0_2.a() also takes, so that method
                // sees the assigned value.
                synchronized (store) {
                    store.a = androidx.media.b_2.a(sharedPreferences, scheduledExecutor);
                }
                // Only a weak reference is kept, so the store lives only as long as something else
                // holds it.
                c0_2.c = new WeakReference<>(store);
            }
        }
        // Each call builds a new RequestClient, while the store is shared.
        return new e0_2(pendingTopics, store, new RequestClient(iidStore, messaging, connectedChecker), context, scheduledExecutor);
    }
}
