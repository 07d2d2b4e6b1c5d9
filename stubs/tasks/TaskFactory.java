/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package tasks;

public class TaskFactory {
    public static void cancelWorkById(workimpl.WorkManagerHelper p0, String p1) {
    }
}
