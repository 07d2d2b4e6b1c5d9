/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package timing;

public class TimingHost {
    public TimeTracker timeTracker;

    public static void checkInitialized(TimeTracker p0) {
    }
}
