package async;

/* Stand-in for the coroutine library's completable value (renamed in the app's code): what
 * MultiStepCallback's awaiter kind completes. */
public interface Awaiter {
    boolean complete(Object value);
}
