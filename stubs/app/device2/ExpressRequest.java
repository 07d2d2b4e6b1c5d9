/* Stand-in: the standard token request (renamed). */
package app.device2;

import app.ads.service.StandardProviderHolder;

public final class ExpressRequest {
    public final String requestHash;
    public final StandardProviderHolder verdictOptOut;

    public ExpressRequest(String requestHash, StandardProviderHolder verdictOptOut) {
        this.requestHash = requestHash;
        this.verdictOptOut = verdictOptOut;
    }
}
