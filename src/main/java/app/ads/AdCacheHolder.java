/*
 * Pairs the given ConnectionManager with a new cl0 built with the argument 25, exposing both as
 * final fields.
 */
package app.ads;

import com.google.android.gms.internal.ads.cl0;

import app.connection.ConnectionClient;
import app.connection.ConnectionManager;

public final class AdCacheHolder implements ConnectionClient {

    public final ConnectionManager bridge;
    public final cl0 cache;

    public AdCacheHolder(ConnectionManager bridge) {
        cl0 cache = new cl0(25);
        this.bridge = bridge;
        this.cache = cache;
    }

}
