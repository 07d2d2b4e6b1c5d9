/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package timing;

public class TimeTracker {
    public void begin(long p0) {
    }

    public void end(long p0) {
    }
}
