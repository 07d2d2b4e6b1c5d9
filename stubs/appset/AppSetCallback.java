/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package appset;

public class AppSetCallback extends android.os.Binder {
    public AppSetCallback(tasks.TaskCompletionSource p0) {
    }
}
