/* Stand-in: the integrity library's service connection (renamed), an app.ads.service.ConnectionManager. */
package integritycore;

import app.ads.service.ConnectionManager;

public class RemoteServiceClient extends ConnectionManager {
    public RemoteServiceClient(String name) {
        super(name);
    }
}
