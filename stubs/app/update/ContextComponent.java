/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.update;

public class ContextComponent {
    public ContextComponent(android.content.Context p0) {
    }
}
