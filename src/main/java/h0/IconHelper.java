/*
 * Converts between androidx IconCompat and platform Icon objects. Four getters read a platform
 * Icon's resource id, package, type or URI. On API 28 and later they use Api28IconHelper; earlier
 * releases call the same-named methods by reflection. If reflection fails they log and return 0,
 * null, -1 or null. toIcon picks a factory by IconCompat type, requiring API 26 or 30 for the
 * adaptive forms and opening the image stream itself on older releases. It then applies the tint
 * list and tint mode to the built Icon.
 */
package h0;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;

import a1.Failures;

import logging.Logger;

public abstract class IconHelper {

    /**
     * Before API 28 the getter exists on Icon but is hidden, so it is looked up and called
     * reflectively.
     */
    public static int getResId(Object icon) {
        if (Build.VERSION.SDK_INT >= 28) return Api28IconHelper.getResId(icon);

        try {
            return (int) icon.getClass().getMethod("getResId").invoke(icon);
        } catch (IllegalAccessException e) {
            Log.e("IconCompat", "Unable to get icon resource", e);
            // Returns 0 on any reflection failure, which Android never uses as a valid resource
            // id.
            return 0;
        } catch (InvocationTargetException e) {
            Log.e("IconCompat", "Unable to get icon resource", e);
            return 0;
        } catch (NoSuchMethodException e) {
            Log.e("IconCompat", "Unable to get icon resource", e);
            return 0;
        }
    }

    public static String getResPackage(Object icon) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Api28IconHelper.getResPackage(icon);
        }

        try {
            return (String) icon.getClass().getMethod("getResPackage").invoke(icon);
        } catch (IllegalAccessException e) {
            Log.e("IconCompat", "Unable to get icon package", e);
            return null;
        } catch (InvocationTargetException e) {
            Log.e("IconCompat", "Unable to get icon package", e);
            return null;
        } catch (NoSuchMethodException e) {
            Log.e("IconCompat", "Unable to get icon package", e);
            return null;
        }
    }

    public static int getIconType(Object icon) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Api28IconHelper.getType(icon);
        }

        try {
            return (int) icon.getClass().getMethod("getType").invoke(icon);
        } catch (IllegalAccessException e) {
            Log.e("IconCompat", "Unable to get icon type " + icon, e);
            // Returns -1 on failure, the same value as IconCompat.TYPE_UNKNOWN.
            return -1;
        } catch (InvocationTargetException e) {
            Log.e("IconCompat", "Unable to get icon type " + icon, e);
            return -1;
        } catch (NoSuchMethodException e) {
            Log.e("IconCompat", "Unable to get icon type " + icon, e);
            return -1;
        }
    }

    public static Uri getUri(Object icon) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Api28IconHelper.getUri(icon);
        }

        try {
            return (Uri) icon.getClass().getMethod("getUri").invoke(icon);
        } catch (IllegalAccessException e) {
            Log.e("IconCompat", "Unable to get icon uri", e);
            return null;
        } catch (InvocationTargetException e) {
            Log.e("IconCompat", "Unable to get icon uri", e);
            return null;
        } catch (NoSuchMethodException e) {
            Log.e("IconCompat", "Unable to get icon uri", e);
            return null;
        }
    }

    public static Drawable loadDrawable(Icon icon, Context context) {
        return icon.loadDrawable(context);
    }

    public static Icon toIcon(IconCompat iconCompat, Context context) {
        Icon icon;
        switch (iconCompat.mType) {
            case IconCompat.TYPE_UNKNOWN:
                // This branch returns early, so the tint steps at the end of the method are
                // skipped for it.
                return iconCompat.toIcon();
            case IconCompat.TYPE_BITMAP:
                icon = Icon.createWithBitmap(iconCompat.getBitmap());
                break;
            case IconCompat.TYPE_RESOURCE: {
                // Resource package: the explicit package name, else the prefix of the resource name
                String resPackage;
                if (iconCompat.mType == IconCompat.TYPE_UNKNOWN) {
                    resPackage = getResPackage(iconCompat.toIcon());
                } else if (iconCompat.mType != IconCompat.TYPE_RESOURCE) {
                    Logger.errorFor(iconCompat, "called getResPackage() on ");
                    return null;
                } else {
                    // An explicitly set, non-empty mString1 wins. A null or empty one falls back
                    // to iconCompat.getResPackage().
                    String packageName = iconCompat.mString1;
                    resPackage = packageName != null && !TextUtils.isEmpty(packageName) ? iconCompat.mString1
                            : iconCompat.getResPackage();
                }
                // mInt1 holds the resource id for this type.
                icon = Icon.createWithResource(resPackage, iconCompat.mInt1);
                break;
            }
            case IconCompat.TYPE_DATA:
                // mInt1 and mInt2 are the offset and length in the byte array. For example, offset
                // 0 and length 128 use only the first 128 bytes.
                icon = Icon.createWithData(iconCompat.toBundle().getByteArray("obj"), iconCompat.mInt1,
                        iconCompat.mInt2);
                break;
            case IconCompat.TYPE_URI:
                icon = Icon.createWithContentUri(iconCompat.getUri());
                break;
            case IconCompat.TYPE_ADAPTIVE_BITMAP:
                if (Build.VERSION.SDK_INT >= 26) {
                    // Below API 26 the platform has no adaptive-bitmap factory, so the icon comes
                    // from iconCompat.toIcon() instead.
                    icon = AdaptiveIconHelper.toAdaptiveIcon((Bitmap) iconCompat.toBundle().getParcelable("obj"));
                } else {
                    icon = iconCompat.toIcon();
                }
                break;
            case IconCompat.TYPE_URI_ADAPTIVE_BITMAP:
                if (Build.VERSION.SDK_INT >= 30) {
                    // Adaptive icons from a content URI need API 30. Older releases decode the
                    // image themselves below.
                    icon = Api30IconHelper.createWithAdaptiveBitmapContentUri(iconCompat.getUri());
                } else {
                    // Opening a content or file URI needs a ContentResolver, so without a Context
                    // the method returns null.
                    if (context == null) {
                        Logger.errorFor(iconCompat.getUri(), "Context is required to resolve the file uri of the icon: ");
                        return null;
                    }
                    Uri uri = iconCompat.getUri();
                    String scheme = uri.getScheme();
                    InputStream is = null;
                    if (ContentResolver.SCHEME_CONTENT.equals(scheme)
                            || ContentResolver.SCHEME_FILE.equals(scheme)) {
                        try {
                            is = context.getContentResolver().openInputStream(uri);
                        } catch (Exception e) {
                            // An open failure is only logged. is stays null, and the branch at the
                            // else then returns null.
                            Log.w("IconCompat", "Unable to load image from URI: " + uri, e);
                        }
                    } else {
                        try {
                            is = new FileInputStream(new File(iconCompat.getUri().toString()));
                        } catch (FileNotFoundException e) {
                            Log.w("IconCompat", "Unable to load image from path: " + uri, e);
                        }
                    }

                    if (is != null) {
                        try {
                            if (Build.VERSION.SDK_INT >= 26) {
                                icon = AdaptiveIconHelper.toAdaptiveIcon(BitmapFactory.decodeStream(is));
                            } else {
                                icon = IconCompat.createWithAdaptiveBitmap(BitmapFactory.decodeStream(is)).toIcon();
                            }
                        } finally {
                            // The stream is closed even if decoding throws. Errors from close are
                            // ignored.
                            try {
                                is.close();
                            } catch (IOException ignored) {
                            }
                        }
                    } else {
                        Failures.fail(iconCompat.getUri(), "Cannot load adaptive icon from uri: ");
                        return null;
                    }
                }
                break;
            default:
                // Any type outside the handled cases is logged and gives null.
                Logger.error("Unknown type");
                return null;
        }

        // Tint is applied to every Icon built by the switch, including resource, data and URI
        // icons.
        if (iconCompat.mTintList != null) {
            icon.setTintList(iconCompat.mTintList);
        }
        if (iconCompat.toBundle().getString("tint_mode") != null) {
            // The stored string must name a PorterDuff.Mode constant, such as "SRC_IN". valueOf
            // throws IllegalArgumentException for any other name.
            icon.setTintMode(PorterDuff.Mode.valueOf(iconCompat.toBundle().getString("tint_mode")));
        }

        return icon;
    }
}
