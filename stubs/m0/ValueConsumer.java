/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package m0;

public class ValueConsumer {
    public void accept(Object p0) {
    }
}
