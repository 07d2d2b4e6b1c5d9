/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package workimpl;

public class ExecutionCallback {
    public void onExecuted(androidx.work.impl.model.WorkGenerationalId p0, boolean p1) {
    }
}
