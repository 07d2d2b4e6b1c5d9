/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.concurrent;

public class Tasks {
    public static app.tasks.Task forException(Object p0) {
        return null;
    }
}
