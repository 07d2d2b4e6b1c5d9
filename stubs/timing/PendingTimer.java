/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package timing;

public class PendingTimer {
    public Object host;
    public Object pending;
}
