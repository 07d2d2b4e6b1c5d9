/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package n8;

public class CoroutineMarkers {
    public static Object COROUTINE_SUSPENDED;
}
