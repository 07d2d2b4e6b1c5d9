/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package futures;

public class ChainedFuture {
    public Object input;

    public void cancel(boolean p0) {
    }

    public void complete(Object p0) {
    }

    public void complete(outcomes.Outcome p0) {
    }

    public void fail(Throwable p0) {
    }
}
