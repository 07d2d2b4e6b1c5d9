/*
 * Stand-in: the classic integrity service (renamed). Play can't run here: the token is
 * made from the request (a digest of package and nonce), no verdict. With no store (see
 * app.ads.service.VersionChecker) there is no connection.
 */
package integrity;

import android.content.Context;

import app.ads.service.VersionChecker;
import app.logging.TaggedLogger;

import integritycore.RemoteServiceClient;

public final class ClassicTokenService {
    public final Context context;
    public final RemoteServiceClient connection;
    public final TaggedLogger logger = new TaggedLogger("IntegrityService");

    public ClassicTokenService(Context context) {
        this.context = context;
        this.connection = VersionChecker.getVersionCode(context) < 0 ? null : new RemoteServiceClient("IntegrityService");
    }

    public String token(byte[] nonce) {
        return StandardTokenService.digest("classic", context.getPackageName().getBytes(), nonce);
    }
}
