/*
 * Wraps two adaptive-icon APIs from API 26: one makes an adaptive Icon from a Bitmap, the other an
 * AdaptiveIconDrawable from two layers. Callers such as IconHelper check SDK_INT >= 26 before
 * calling.
 */
package h0;

import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

public abstract class AdaptiveIconHelper {

    public static Icon toAdaptiveIcon(Bitmap bitmap) {
        return Icon.createWithAdaptiveBitmap(bitmap);
    }

    public static Drawable createAdaptiveDrawable(Drawable background, Drawable foreground) {
        return new AdaptiveIconDrawable(background, foreground);
    }
}
