package androidx.room;

import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.internal.ads.ka0;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Kept live only while observed: onActive registers with the tracker and starts i, and onInactive
 * unregisters.
 */
public final class a0_2 extends androidx.lifecycle.v_2 {

    public final WorkDatabase_Impl a;
    public final ka0 b;
    public final boolean c;
    public final Callable d;
    public final c_2 e;
    public final AtomicBoolean f;
    public final AtomicBoolean g;
    public final AtomicBoolean h;
    public final z_2 i;
    public final z_2 j;

    public a0_2(
            WorkDatabase_Impl database,
            final ka0 tracker,
            final boolean inTransaction,
            final Callable callable,
            String[] tableNames) {
        tracker.getClass();
        a = database;
        b = tracker;
        c = inTransaction;
        d = callable;
        // Table observer in mode 1: on a change it runs j on the main thread.
        e = new c_2(tableNames, this, 1);
        f = new AtomicBoolean(true);
        g = new AtomicBoolean(false);
        h = new AtomicBoolean(false);
        i =
                new z_2(
                        this,
                        0);
        j =
                new z_2(
                        this,
                        1);
    }

    @Override
    public final void onActive() {
        super.onActive();
        ka0 tracker = this.b;
        tracker.getClass();
        ((Set) tracker.v).add(this);
        boolean inTransaction = c;
        RoomDatabase database = a;
        (inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor()).execute(i);
    }

    @Override
    public final void onInactive() {
        super.onInactive();
        ka0 tracker = this.b;
        tracker.getClass();
        ((Set) tracker.v).remove(this);
    }
}
