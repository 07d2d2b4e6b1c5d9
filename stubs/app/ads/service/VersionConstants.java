/* Stand-in: the integrity library's client version (1.4.0). */
package app.ads.service;

public final class VersionConstants {
    public static final int current = 10400;

    private VersionConstants() {
    }
}
