/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.components;

public class VersionInfo {
    public VersionInfo(String p0, String p1) {
    }
}
