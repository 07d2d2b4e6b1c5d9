/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package handlers;

public class PendingHandler {
    public void handle(providers.ValueProvider provider) {
    }
}
