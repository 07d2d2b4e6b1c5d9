/* Stand-in: the standard warm-up request (renamed). */
package app.device2;

public final class WarmUpRequest {
    public final long cloudProjectNumber;

    public WarmUpRequest(long cloudProjectNumber) {
        this.cloudProjectNumber = cloudProjectNumber;
    }
}
