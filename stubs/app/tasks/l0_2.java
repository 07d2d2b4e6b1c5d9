/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.tasks;

public class l0_2 {
    public static void b(com.google.common.util.concurrent.ListenableFuture p0) throws java.util.concurrent.ExecutionException {
    }
}
