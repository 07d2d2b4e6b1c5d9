/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package inject;

public class LazyProviderSet {
    public java.util.Set providers;
    public java.util.Set values;
}
