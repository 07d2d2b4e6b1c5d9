/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.errors;

public class PlainStatusException {
    public PlainStatusException(com.google.android.gms.common.api.Status p0) {
    }
}
