/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package v0;

public class StoreImpl {
    public StoreImpl cache;

    public Object currentState() {
        return null;
    }

    public static Object readAndUpdate(StoreImpl p0, boolean p1, m8.SuspendContinuation p2) {
        return null;
    }
}
