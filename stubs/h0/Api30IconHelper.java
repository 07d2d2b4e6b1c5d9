/* Stand-in: androidx.core's IconCompat helper for API 30 (package-private in the AAR), beside h0.IconHelper. */
package h0;

import android.graphics.drawable.Icon;
import android.net.Uri;

public final class Api30IconHelper {
    private Api30IconHelper() {
    }

    public static Icon createWithAdaptiveBitmapContentUri(Uri uri) {
        return Icon.createWithAdaptiveBitmapContentUri(uri);
    }
}
