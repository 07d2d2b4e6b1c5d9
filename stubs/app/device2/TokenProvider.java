/* Stand-in: the prepared standard token provider (renamed); requests reuse its project number and warm-up session. */
package app.device2;

import integrity.StandardTokenClient;

public final class TokenProvider {
    public final StandardTokenClient client;
    public final long cloudProjectNumber;
    public final long warmUpSessionId;

    public TokenProvider(StandardTokenClient client, long cloudProjectNumber, long warmUpSessionId) {
        this.client = client;
        this.cloudProjectNumber = cloudProjectNumber;
        this.warmUpSessionId = warmUpSessionId;
    }
}
