package app.ads.service;

import a6.j_2;

public abstract class TaskRunnable implements Runnable {
    public final j_2 completer;

    public TaskRunnable() {
        completer = null;
    }

    /**
     * Initializes a new instance of the {@link TaskRunnable} class.
     *
     * @param taskCompletionSource The completion source notified when execution fails; may be {@code null}.
     */
    public TaskRunnable(j_2 taskCompletionSource) {
        this.completer = taskCompletionSource;
    }

    /**
     * Override to define the task to be executed.
     */
    public abstract void execute();

    /**
     * Called when an exception occurs during execution.
     *
     * @param e The exception that occurred.
     */
    public void onError(Exception e) {
        // With no completer, the exception is dropped silently.
        j_2 completer = this.completer;
        if (completer != null) {
            completer.c(e);
        }
    }

    @Override
    public final void run() {
        // Only Exception is caught and routed to onError. Errors still propagate to the running
        // thread.
        try {
            execute();
        } catch (Exception e) {
            onError(e);
        }
    }

}
