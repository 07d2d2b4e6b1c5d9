/* Stand-in: the standard integrity manager (renamed). */
package integrity;

import app.device2.TokenProvider;
import app.device2.WarmUpRequest;

import tasks.PendingTask;

public final class StandardTokenManager {
    public final StandardTokenService service;

    public StandardTokenManager(StandardTokenService service) {
        this.service = service;
    }

    /** The provider for a finished warm-up, whose result is the session id. */
    public TokenProvider createProvider(WarmUpRequest request, PendingTask warmUp) {
        return new TokenProvider(new StandardTokenClient(service), request.cloudProjectNumber, (Long) warmUp.g());
    }
}
