package androidx.room;

import android.os.Looper;

import channels.Sender;
import executors.AppTaskExecutor;

import java.util.Set;
import kotlin.Unit;

/**
 * Table observer with two modes picked by b. Mode 0 offers a unit value to the channel in c. Other
 * modes treat c as a0_2.
 */
public final class c_2 extends n_2 {

    public final int b;
    public final Object c;

    public c_2(String[] tableNames, Object owner, int i) {
        super(tableNames);
        b = i;
        c = owner;
    }

    @Override
    public final void a(Set set) {
        switch (b) {
            case 0:
                ((Sender) c).offer(Unit.INSTANCE);
                return;
            default:
                set.getClass();
                AppTaskExecutor executor = AppTaskExecutor.getInstance();
                z_2 runnable = ((a0_2) c).j;
                executor.delegate.getClass();
                // Runs inline when already on the main thread and posts otherwise, so j runs on
                // the main thread either way.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    runnable.run();
                    return;
                }
                executor.postToMainThread(runnable);
                return;
        }
    }
}
