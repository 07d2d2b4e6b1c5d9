/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package fonts;

public class FontCallback {
    public void onTypefaceRetrieved(android.graphics.Typeface p0) {
    }
}
