/*
 * Stand-in: the TaskCompletionSource of Play services Tasks, renamed. Its task a
 * completes through b (result), c (failure) and a (failure, unless already complete).
 */
package a6;

public class j_2 {
    public final q_2 a;

    public j_2() {
        this(new q_2());
    }

    protected j_2(q_2 task) {
        this.a = task;
    }

    public boolean a(Exception exception) {
        return a.complete(null, exception);
    }

    public void b(Object result) {
        a.setResult(result);
    }

    public void c(Exception exception) {
        a.m(exception);
    }
}
