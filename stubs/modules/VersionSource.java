/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package modules;

public interface VersionSource {
    default void accept(Object p0, Object p1) {
    }

    default int checkFlag(android.content.Context p0, String p1) {
        return 0;
    }

    default Object get() {
        return null;
    }

    default Object get2() {
        return null;
    }

    default void logDiagnostic() {
    }

    default void logInstallResult(int p0, Object p1) {
    }

    default int queryState(android.content.Context p0, String p1, boolean p2) {
        return 0;
    }
}
