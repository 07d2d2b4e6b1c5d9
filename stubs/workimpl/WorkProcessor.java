/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package workimpl;

public class WorkProcessor {
    public Iterable executionCallbacks;
    public Object lock;
}
