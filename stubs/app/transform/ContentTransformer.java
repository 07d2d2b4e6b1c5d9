/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.transform;

public class ContentTransformer implements app.functions.Transformer {
    @Override
    public Object apply(Object value) {
        return null;
    }
}
