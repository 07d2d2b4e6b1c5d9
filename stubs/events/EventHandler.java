/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package events;

public class EventHandler {
    public void handle(Event p0) {
    }
}
