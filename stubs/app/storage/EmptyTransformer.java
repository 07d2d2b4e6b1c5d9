/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.storage;

import kotlin.jvm.functions.Function1;

public class EmptyTransformer {
    public static Function1 INSTANCE;
}
