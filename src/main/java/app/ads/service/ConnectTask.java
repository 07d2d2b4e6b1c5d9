/*
 * Wraps another TaskRunnable, and under the owning ConnectionManager's lock does four things:
 * records the second completion source as pending, adds a kind 0 ComponentHolder listener that
 * removes it again on completion, raises the request count and submits the delegate. The first
 * source goes to TaskRunnable, which reports failures of execute to it.
 */
package app.ads.service;

import a6.j_2;

public final class ConnectTask extends TaskRunnable {

    public final j_2 completer2;
    public final TaskRunnable delegate;
    public final ConnectionManager owner;

    public ConnectTask(
            ConnectionManager serviceConnectionManager,
            j_2 taskCompletionSource,
            j_2 taskCompletionSource2,
            TaskRunnable commTask) {
        super(taskCompletionSource);
        this.completer2 = taskCompletionSource2;
        this.delegate = commTask;
        this.owner = serviceConnectionManager;
    }

    @Override
    public void execute() {
        synchronized (owner.lock) {
            final ConnectionManager manager = owner;
            j_2 completer = this.completer2;

            // Track the Task's completion source as being a pending result.
            manager.pendingTasks.add(completer);

            // Clean up the reference when the source completes.
            completer.a.a(new ComponentHolder(0, manager, completer));

            if (owner.requestCount.getAndIncrement() > 0) {
                owner.logger.b("Already connected to the service.");
            }
            ConnectionManager.submit(owner, delegate);
        }
    }

}
