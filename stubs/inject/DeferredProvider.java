/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package inject;

public class DeferredProvider {
    public static Object NOT_PROVIDED;
    public providers.ValueProvider delegate;
    public handlers.PendingHandler pendingHandler;
}
