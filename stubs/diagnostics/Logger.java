/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package diagnostics;

public class Logger {
    public static void error(String p0) {
    }
}
