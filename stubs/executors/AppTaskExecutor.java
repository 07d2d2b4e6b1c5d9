/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package executors;

public class AppTaskExecutor {
    public Object delegate;

    public static AppTaskExecutor getInstance() {
        return null;
    }

    public void postToMainThread(androidx.room.z_2 p0) {
    }
}
