/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package futures;

public class FutureValues {
    public static void getResult(java.util.concurrent.Future p0) throws java.util.concurrent.ExecutionException {
    }
}
