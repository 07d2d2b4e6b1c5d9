/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package api;

public class GoogleApi {
    public GoogleApi(android.content.Context p0, Object p1, Object p2, Object p3) {
    }

    public tasks.Task doWrite(int p0, Object p1) {
        return null;
    }
}
