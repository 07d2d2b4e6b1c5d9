/*
 * Stand-in: the integrity library's TaskCompletionSource, the a6.j_2 of Play services
 * Tasks under another name; task is its pending task.
 */
package tasks;

public class TaskSource extends a6.j_2 {
    public final PendingTask task;

    public TaskSource() {
        this(new PendingTask());
    }

    private TaskSource(PendingTask task) {
        super(task);
        this.task = task;
    }
}
