/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package q6;

public interface y_2 {
    default com.google.common.util.concurrent.ListenableFuture call() {
        return null;
    }
}
