/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.futures;

public class CompleterFuture {
    public CompleterFuture(Completer p0) {
    }

    public void setException(Exception p0) {
    }
}
