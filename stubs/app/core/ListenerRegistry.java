/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.core;

public class ListenerRegistry {
    public java.util.Set listeners;
    public app.logging.TaggedLogger logger;

    public ListenerRegistry(Object p0, android.content.IntentFilter p1, android.content.Context p2) {
    }

    public void update() {
    }
}
