package async;

/* Stand-in for the coroutine library's job that an Awaiter waits on (renamed in the app's code);
 * MultiStepCallback only takes it in. */
public interface AwaitSource {
}
