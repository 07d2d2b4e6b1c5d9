/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.core;

public class ServiceConnector {
    public android.os.Handler getHandler() {
        return null;
    }
}
