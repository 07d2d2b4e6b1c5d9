/*
 * Stand-in: androidx.core's IconCompat helpers for API 28 (package-private in the AAR),
 * beside h0.IconHelper; they read the platform Icon.
 */
package h0;

import android.graphics.drawable.Icon;
import android.net.Uri;

public final class Api28IconHelper {
    private Api28IconHelper() {
    }

    public static int getResId(Object icon) {
        return ((Icon) icon).getResId();
    }

    public static String getResPackage(Object icon) {
        return ((Icon) icon).getResPackage();
    }

    public static int getType(Object icon) {
        return ((Icon) icon).getType();
    }

    public static Uri getUri(Object icon) {
        return ((Icon) icon).getUri();
    }
}
