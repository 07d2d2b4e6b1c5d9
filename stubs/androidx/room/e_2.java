/* Stand-in: a renamed AndroidX internal, named only by unreached leftover code; used members only, no behaviour. */
package androidx.room;

public class e_2 {
    public e_2(boolean p0, RoomDatabase p1, String[] p2, java.util.concurrent.Callable p3, Object p4) {
    }
}
