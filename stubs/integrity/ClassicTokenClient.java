/* Stand-in: the classic integrity manager (renamed). */
package integrity;

public final class ClassicTokenClient {
    public final ClassicTokenService service;

    public ClassicTokenClient(ClassicTokenService service) {
        this.service = service;
    }
}
