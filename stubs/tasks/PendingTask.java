/*
 * Stand-in: the integrity library's task (Play services Tasks under another name). The
 * listeners run on the given executor once the task completes; then() chains a continuation.
 */
package tasks;

import com.google.android.gms.internal.ads.cl0;
import com.google.firebase.messaging.r_2;

import java.util.concurrent.Executor;

public class PendingTask extends a6.q_2 {

    public PendingTask addSuccessListener(Executor executor, r_2 listener) {
        whenComplete(() -> {
            if (f() == null) {
                Object value = g();
                executor.execute(() -> listener.a(value));
            }
        });
        return this;
    }

    public PendingTask addFailureListener(Executor executor, a6.e_2 listener) {
        whenComplete(() -> {
            Exception failure = f();
            if (failure != null) {
                executor.execute(() -> listener.B(failure));
            }
        });
        return this;
    }

    /** A task for the continuation's value; a failure passes on unchanged. */
    public PendingTask then(cl0 continuation) {
        PendingTask next = new PendingTask();
        whenComplete(() -> {
            if (f() != null) {
                next.m(f());
                return;
            }
            try {
                next.setResult(continuation.then(this));
            } catch (RuntimeException e) {
                next.m(e);
            }
        });
        return next;
    }
}
