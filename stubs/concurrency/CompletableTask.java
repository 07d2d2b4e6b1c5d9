/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package concurrency;

public interface CompletableTask {
    default void setException(Exception p0) {
    }

    default void setResult(Object p0) {
    }
}
