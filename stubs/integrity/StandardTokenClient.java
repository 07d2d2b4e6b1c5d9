/* Stand-in: the standard token provider's client (renamed). */
package integrity;

public final class StandardTokenClient {
    public final StandardTokenService service;

    public StandardTokenClient(StandardTokenService service) {
        this.service = service;
    }
}
