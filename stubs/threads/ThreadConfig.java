/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package threads;

public class ThreadConfig {
    public int priority;
    public android.os.StrictMode.ThreadPolicy threadPolicy;
}
