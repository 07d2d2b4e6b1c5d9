/* Stand-in: the standard integrity component (renamed); its provider gives one StandardTokenManager. */
package integrity;

import android.content.Context;

import java.util.function.Supplier;

public final class StandardComponent {
    public final Supplier<Object> managerProvider;

    public StandardComponent(Context context) {
        StandardTokenManager manager = new StandardTokenManager(new StandardTokenService(context));
        this.managerProvider = () -> manager;
    }
}
