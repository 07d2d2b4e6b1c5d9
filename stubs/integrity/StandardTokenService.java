/*
 * Stand-in: the standard (express) integrity service (renamed). Play can't run here:
 * warm-up hands out session ids, and a token is a digest of project number, session and request
 * hash, no verdict.
 */
package integrity;

import android.content.Context;
import android.util.Base64;

import app.logging.TaggedLogger;

import integritycore.RemoteServiceClient;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicLong;

public final class StandardTokenService {
    public final RemoteServiceClient connection = new RemoteServiceClient("ExpressIntegrityService");
    public final TaggedLogger logger = new TaggedLogger("ExpressIntegrityService");
    private final AtomicLong sessions = new AtomicLong();

    public StandardTokenService(Context context) {
    }

    public long warmUp(long cloudProjectNumber) {
        return sessions.incrementAndGet();
    }

    public String token(long cloudProjectNumber, long sessionId, String requestHash) {
        byte[] session = (cloudProjectNumber + ":" + sessionId).getBytes(StandardCharsets.UTF_8);
        return digest("standard", session, requestHash.getBytes(StandardCharsets.UTF_8));
    }

    static String digest(String mode, byte[] first, byte[] second) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(first);
            sha.update((byte) 0);
            sha.update(second);
            return mode + "." + Base64.encodeToString(sha.digest(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
