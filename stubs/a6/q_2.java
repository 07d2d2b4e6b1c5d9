/*
 * Stand-in: the task implementation of Play services Tasks, renamed. It keeps one
 * result or failure and runs the actions waiting for it; tasks.PendingTask builds the integrity
 * listeners on it. The members only the unreached library code names do nothing.
 */
package a6;

import java.util.ArrayList;
import java.util.List;

public class q_2 extends i_2 {
    /** The listener queue of the library; here the task keeps its own actions. */
    public final q_2 b = this;
    private final Object lock = new Object();
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    /** Runs the action when the task completes, at once if it already has. */
    protected final void whenComplete(Runnable action) {
        synchronized (lock) {
            if (!complete) {
                waiting.add(action);
                return;
            }
        }
        action.run();
    }

    /** Completes the task once; a later result or failure is ignored. */
    protected final boolean complete(Object result, Exception exception) {
        List<Runnable> actions;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            actions = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable action : actions) {
            action.run();
        }
        return true;
    }

    public void setResult(Object result) {
        complete(result, null);
    }

    public void m(Exception exception) {
        complete(null, exception);
    }

    /** Adds a completion listener. */
    public void a(d_2 listener) {
        whenComplete(() -> listener.j(this));
    }

    @Override
    public Exception f() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public Object g() {
        synchronized (lock) {
            return result;
        }
    }

    public void b(m_2 listener) {
    }

    public void c(a5.f_2 executor, m_2 listener) {
    }

    public void d(a5.f_2 executor, m_2 listener) {
    }

    public q_2 j(Object executor, o7.c_2 continuation) {
        return this;
    }

    public void p() {
    }
}
