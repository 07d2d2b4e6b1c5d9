/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.transform;

import kotlin.jvm.functions.Function1;

public class ContentTransformer implements Function1 {
    @Override
    public Object invoke(Object value) {
        return null;
    }
}
