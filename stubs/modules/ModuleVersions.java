/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package modules;

public class ModuleVersions {
    public static int localVersion(android.content.Context p0, String p1) {
        return 0;
    }

    public static int remoteVersion(android.content.Context p0, String p1, boolean p2) {
        return 0;
    }
}
