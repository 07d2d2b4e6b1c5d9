/* Stand-in: the classic integrity component (renamed); its provider gives one ClassicTokenClient. */
package integrity;

import android.content.Context;

import java.util.function.Supplier;

public final class ClassicComponent {
    public final Supplier<Object> managerProvider;

    public ClassicComponent(Context context) {
        ClassicTokenClient client = new ClassicTokenClient(new ClassicTokenService(context));
        this.managerProvider = () -> client;
    }
}
