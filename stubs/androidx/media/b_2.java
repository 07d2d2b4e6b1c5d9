/* Stand-in: a renamed AndroidX internal, named only by unreached leftover code; used members only, no behaviour. */
package androidx.media;

public class b_2 {
    public Object x;

    public static b_2 a(android.content.SharedPreferences p0, java.util.concurrent.ScheduledThreadPoolExecutor p1) {
        return null;
    }
}
