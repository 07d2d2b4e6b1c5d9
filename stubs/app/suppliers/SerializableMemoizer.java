/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.suppliers;

public class SerializableMemoizer implements ValueSupplier {
    public SerializableMemoizer(ValueSupplier p0) {
    }
}
