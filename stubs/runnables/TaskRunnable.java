/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package runnables;

public class TaskRunnable {
    public TaskRunnable(int p0, androidx.room.g0_2 p1, Runnable p2) {
    }
}
