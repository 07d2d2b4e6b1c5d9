/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.suppliers;

public class Memoizer implements ValueSupplier {
    public Memoizer(ValueSupplier p0) {
    }
}
