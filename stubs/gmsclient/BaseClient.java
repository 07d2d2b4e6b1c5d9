/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package gmsclient;

public class BaseClient {
    public Object getService() {
        return null;
    }
}
