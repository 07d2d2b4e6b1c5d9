/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.tasks;

public class TaskCompletionSource {
    public Task task;

    public void setException(Object p0) {
    }

    public void setResult(Object p0) {
    }
}
