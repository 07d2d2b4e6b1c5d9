/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package sqlitehelper;

public class OpenHelper extends android.database.sqlite.SQLiteOpenHelper {
    public OpenHelper(android.content.Context p0, String p1, DatabaseRef p2, Object p3, Object p4) {
        super(p0, p1, null, 1);
    }

    @Override
    public void onCreate(android.database.sqlite.SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
