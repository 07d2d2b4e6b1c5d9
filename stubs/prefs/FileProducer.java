/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package prefs;

public class FileProducer {
    public Object invoke() {
        return null;
    }
}
