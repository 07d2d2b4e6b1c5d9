package androidx.room;

import streams.BlockStream;

import java.util.concurrent.Callable;

public abstract class f_2 {

    public static final BlockStream a(
            final RoomDatabase db,
            final boolean inTransaction,
            final String[] tableNames,
            final Callable callable) {
        e_2 block =
                new e_2(inTransaction, db, tableNames, callable, null);
        return new BlockStream(
                block);
    }

    public static String b(String tableName, String suffix) {
        tableName.getClass();
        suffix.getClass();
        // Backtick-quoted trigger name. Table user with suffix INSERT gives
        // `room_table_modification_trigger_user_INSERT`.
        return "`room_table_modification_trigger_" + tableName + "_" + suffix + "`";
    }
}
