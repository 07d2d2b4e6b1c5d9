package androidx.room;

import sqlitedb.Statement;

import java.util.Iterator;

/**
 * Binds and runs the shared statement once per entity and returns the row counts summed from
 * executeUpdate.
 */
public abstract class h_2 extends d0_2 {

    public abstract void bind(Statement statement, Object entity);

    public h_2(RoomDatabase database) {
        super(database);
    }

    public final int handle(Object entity) {
        Statement acquired = acquire();
        try {
            bind(acquired, entity);
            return acquired.executeUpdate();
        } finally {
            // Released in finally, so a failing bind or update still frees the shared statement
            // for the next caller.
            release(acquired);
        }
    }

    public final int handleMultiple(final Iterable<Object> iterable) {
        iterable.getClass();
        Statement acquired = acquire();
        int count = 0;
        try {
            Iterator<Object> iterator = iterable.iterator();
            while (iterator.hasNext()) {
                Object entity = iterator.next();
                bind(acquired, entity);
                // Each entity rebinds the same statement. Three rows updating 1, 0 and 1 return 2,
                // and an empty input returns 0.
                count += acquired.executeUpdate();
            }
            return count;
        } finally {
            release(acquired);
        }
    }

    public final int handleMultiple(Object[] entity) {
        entity.getClass();
        Statement acquired = acquire();
        int count = 0;
        try {
            int length = entity.length;
            for (int index = 0; index < length; index++) {
                Object e = entity[index];
                bind(acquired, e);
                count += acquired.executeUpdate();
            }
            return count;
        } finally {
            release(acquired);
        }
    }
}
