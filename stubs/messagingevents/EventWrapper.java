/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package messagingevents;

public class EventWrapper {
    public Object event;
}
