/* Stand-in: Tasks.forException of Play services Tasks, renamed. */
package tasksupport;

import tasks.PendingTask;

public final class TaskFactory {
    private TaskFactory() {
    }

    public static PendingTask failed(Exception exception) {
        PendingTask task = new PendingTask();
        task.m(exception);
        return task;
    }
}
