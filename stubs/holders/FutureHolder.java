/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package holders;

public class FutureHolder {
    public Object future;
}
