/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.errors;

public class ResolvableStatusException {
    public ResolvableStatusException(com.google.android.gms.common.api.Status p0) {
    }

    public ResolvableStatusException(int p0) {
    }
}
