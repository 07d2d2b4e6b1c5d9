/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.coroutines;

public class DispatcherHolder {
    public static app.dispatch.SchedulerDispatcher scheduler;
}
