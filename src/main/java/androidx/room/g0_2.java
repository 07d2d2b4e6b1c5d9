package androidx.room;

import runnables.TaskRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Serial executor that runs tasks one at a time on v in submission order. w is the task in flight
 * and is null when idle.
 */
public final class g0_2 implements Executor {

    public Runnable w;
    public final int t;
    public final ArrayDeque u;
    public final Executor v;
    public final Object x;

    public g0_2(final Executor executor, final int i) {
        t = i;
        v = executor;
        u = new ArrayDeque<>();
        x = new Object();
    }

    public final void a() {
        switch (t) {
            case 0 -> {
                synchronized (x) {
                    // Called after each task ends. It hands the next queued task to v, or sets w
                    // to null so that execute restarts the chain.
                    w = (Runnable) u.poll();
                    Runnable runnable = w;
                    if (runnable != null) {
                        v.execute(runnable);
                    }
                }
            }
            default -> {
                // Unlike case 0, this branch does not take x itself.
                w = (Runnable) u.poll();
                Runnable runnable = w;
                if (runnable != null) {
                    v.execute(runnable);
                }
            }
        }
    }

    @Override
    public final void execute(final Runnable runnable) {
        switch (t) {
            case 0 -> {
                runnable.getClass();
                synchronized (x) {
                    u.offer(
                            new f0_2(
                                    0,
                                    runnable,
                                    this));
                    // Starts the chain only when idle. Otherwise the running task's wrapper picks
                    // this task up.
                    if (w == null) a();
                }
            }
            default -> {
                synchronized (x) {
                    u.add(
                            new TaskRunnable(
                                    18,
                                    this,
                                    runnable));
                    if (w == null) a();
                }
            }
        }
    }
}
