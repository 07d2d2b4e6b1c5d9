/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package j9;

public interface ValueCollector {
    default Object emit(Object p0, m8.SuspendContinuation p1) {
        return null;
    }
}
