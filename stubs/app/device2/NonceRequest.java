/* Stand-in: the classic token request (renamed). */
package app.device2;

public final class NonceRequest {
    public final String nonce;

    public NonceRequest(String nonce) {
        this.nonce = nonce;
    }

    @Override
    public String toString() {
        return "IntegrityTokenRequest{nonce=" + nonce + "}";
    }
}
