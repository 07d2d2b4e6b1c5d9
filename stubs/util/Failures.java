/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package util;

public class Failures {
    public static void fail(String p0) {
    }
}
