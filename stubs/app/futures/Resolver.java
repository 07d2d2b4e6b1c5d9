/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.futures;

public class Resolver {
    public Object attach(Completer p0) {
        return null;
    }
}
