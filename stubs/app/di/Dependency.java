/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.di;

public class Dependency {
    public static Object of(Class p0) {
        return null;
    }
}
