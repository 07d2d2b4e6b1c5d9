package androidx.room;

import kotlin.Lazy;
import kotlin.LazyKt;
import sqlitedb.Statement;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One compiled statement is shared between callers, and the lock flag marks it as in use.
 */
public abstract class d0_2 {

    private final RoomDatabase database;
    private final AtomicBoolean lock;
    private final Lazy stmt$delegate;

    public d0_2(final RoomDatabase database) {
        database.getClass();
        this.database = database;
        lock = new AtomicBoolean(false);
        stmt$delegate =
                LazyKt.lazy(
                        new c0_2(0, this));
    }

    public static final Statement _access$createNewStatement(d0_2 shared) {
        String query = shared.createQuery();
        return (Statement) shared.database.compileStatement(query);
    }

    public Statement acquire() {
        assertNotMainThread();
        return (Statement)
                (lock.compareAndSet(false, true)
                        ? stmt$delegate.getValue()
                        : database.compileStatement(createQuery()));
    }

    public void assertNotMainThread() {
        database.assertNotMainThread();
    }

    public abstract String createQuery();

    public void release(Statement stmt) {
        stmt.getClass();
        // Only the cached statement clears the flag. A caller that never releases it makes every
        // later acquire compile a new statement.
        if (stmt == stmt$delegate.getValue()) {
            lock.set(false);
        }
    }
}
