/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.tasks;

public class m0_2 implements com.google.common.util.concurrent.ListenableFuture {
    public static m0_2 A;

    public m0_2() {
    }

    @Override
    public void addListener(Runnable listener, java.util.concurrent.Executor executor) {
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public Object get() {
        return null;
    }

    @Override
    public Object get(long timeout, java.util.concurrent.TimeUnit unit) {
        return null;
    }
}
