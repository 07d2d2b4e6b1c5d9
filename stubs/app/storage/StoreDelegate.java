/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.storage;

import kotlin.jvm.functions.Function1;

public class StoreDelegate {
    public StoreDelegate(String p0, app.recovery.ScopeParent p1, Function1 p2, app.scope.ScopeHandle p3) {
    }
}
