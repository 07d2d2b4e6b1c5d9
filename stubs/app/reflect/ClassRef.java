/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.reflect;

public class ClassRef {
    public Class jClass;
}
