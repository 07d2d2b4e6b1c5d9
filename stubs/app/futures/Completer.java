/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.futures;

public class Completer {
    public CompleterFuture future;
    public PendingSignal signal;
    public Object tag;
}
