/*
 * Static helpers for device tooling. They decode downsampled resource bitmaps, turn drawables into
 * size-capped bitmaps, and start Shizuku processes through reflection. They also parse "Name:
 * value" text into a BatterySnapshot and copy settings-editor intent extras into
 * PinShortcutChannel.pendingAction. Finally, they read the first positive number from candidate
 * sysfs files through su or Shizuku commands. The class holds only static members, and
 * newProcessMethod is its only non-final field.
 */
package app.device;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.math.MathKt;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import rikka.shizuku.Shizuku;

public abstract class ProcessLauncher {
    public static volatile Method newProcessMethod;
    /**
     * Holds 10 raised to 0 through 3, indexed by exponent.
     */
    public static final int[] POWERS_OF_TEN = {1, 10, 100, 1000};
    /**
     * Candidate sysfs paths in preference order, battery before bms, in the array form the
     * readFirstPositiveLong methods take.
     */
    public static final String[] CHARGE_FULL_PATHS = {"/sys/class/power_supply/battery/charge_full",
            "/sys/class/power_supply/bms/charge_full"};
    public static final String[] CHARGE_COUNTER_PATHS = {"/sys/class/power_supply/battery/charge_counter",
            "/sys/class/power_supply/bms/charge_counter"};

    /**
     * Returns null for resource id 0 or when the bounds pass finds no positive size. The first
     * decode reads only dimensions; the second decodes as ARGB_8888 with the chosen sample size.
     */
    public static Bitmap decodeResourceBitmap(Resources resources, int resId) {
        if (resId != 0) {
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(resources, resId, boundsOptions);
            int outWidth = boundsOptions.outWidth;
            if (outWidth > 0) {
                int outHeight = boundsOptions.outHeight;
                if (outHeight > 0) {
                    // Power-of-two sample size aiming at about 72px per side
                    int sampleSize;
                    // For example, 512x512 has halves of 256, and sampleSize grows 1, 2, 4 until
                    // 256/4=64 drops below 72, so decoding yields 128x128. 100x50 stays at 1
                    // because its half height, 25, is already below 72.
                    if (outHeight <= 72 && outWidth <= 72) {
                        sampleSize = 1;
                    } else {
                        int halfHeight = outHeight / 2;
                        int halfWidth = outWidth / 2;
                        for (sampleSize = 1; halfHeight / sampleSize >= 72 && halfWidth / sampleSize >= 72; sampleSize *= 2) {}
                    }
                    int max = Math.max(1, sampleSize);
                    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                    decodeOptions.inSampleSize = max;
                    decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    return BitmapFactory.decodeResource(resources, resId, decodeOptions);
                }
            }
        }
        return null;
    }

    public static Process startShellProcess(String[] command) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Shizuku.newProcess is looked up reflectively once and cached
        Method method = newProcessMethod;
        if (method == null) {
            // The volatile field is read again under the class lock, so concurrent first callers
            // perform the lookup only once.
            synchronized (ProcessLauncher.class) {
                Method method2 = newProcessMethod;
                if (method2 == null) {
                    Method methodNewProcess = Shizuku.class.getDeclaredMethod("newProcess", String[].class, String[].class, String.class);
                    methodNewProcess.setAccessible(true);
                    newProcessMethod = methodNewProcess;
                    method = methodNewProcess;
                } else {
                    method = method2;
                }
            }
        }
        // newProcess is static, so the receiver is null; the null environment and working
        // directory are passed straight through. Exceptions thrown inside it arrive wrapped in
        // InvocationTargetException.
        Object objInvoke = method.invoke(null, command, null, null);
        return (Process) objInvoke;
    }

    public static BatterySnapshot readBatteryInfo(String stdout) throws IOException {
        // Blank input, or input that yields no lines, returns null.
        if (StringsKt.isBlank(stdout)) {
            return null;
        }
        List<String> lines = SequencesKt.toList(SequencesKt.map(StringsKt.lineSequence(stdout), new LineTrimmer(4)));
        if (lines.isEmpty()) {
            return null;
        }
        // Each field comes from the first line starting with its label; the numeric fields keep
        // only digits.
        Long charge = parseLongField("Charge counter", lines);
        Long current2 = parseLongField("Max charging current", lines);
        Long maxCurrent2 = parseLongField("Max charging voltage", lines);
        Integer level = parseIntegerField("Capacity level", lines);
        Integer status = parseIntegerField("status", lines);
        Boolean charge2 = parseBooleanField("AC powered", lines);
        Boolean ac = parseBooleanField("USB powered", lines);
        Boolean wireless = parseBooleanField("Wireless powered", lines);
        // A snapshot is built if at least one of the five numeric fields was read; the three
        // power-source flags alone never produce one.
        if (charge == null && current2 == null && maxCurrent2 == null && level == null && status == null) {
            return null;
        }
        return new BatterySnapshot(charge, current2, maxCurrent2, level, status, charge2, ac, wireless);
    }

    /**
     * Matches the label and colon case-insensitively; the first matching line decides, so "AC
     * powered: yes" gives null even if a later line says true.
     */
    public static Boolean parseBooleanField(String fieldName, List<String> lines) {
        String prefix = fieldName + ":";
        for (String line : lines) {
            if (StringsKt.startsWith(line, prefix, true)) {
                String value = StringsKt.trim(StringsKt.substringAfter(line, ':', line)).toString();
                // Locale.ROOT keeps the lowercasing independent of the device language.
                String strLowercase = value.toLowerCase(Locale.ROOT);
                if (strLowercase.equals("true")) {
                    return true;
                }
                if (strLowercase.equals("false")) {
                    return false;
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Non-digits are dropped before parsing: "Capacity level: 85%" gives 85, "-5" gives 5, and a
     * value beyond int range or with no digits gives null.
     */
    public static Integer parseIntegerField(String fieldName, List<String> lines) throws IOException {
        String prefix = fieldName + ":";
        for (String line : lines) {
            if (StringsKt.startsWith(line, prefix, true)) {
                String value = StringsKt.trim(StringsKt.substringAfter(line, ':', line)).toString();
                StringBuilder sb = new StringBuilder();
                for (int index = 0; index < value.length(); index++) {
                    char element = value.charAt(index);
                    if (Character.isDigit(element)) {
                        sb.append(element);
                    }
                }
                String digits = sb.toString();
                return StringsKt.toIntOrNull(digits);
            }
        }
        return null;
    }

    /**
     * Uses the same digit filter as parseIntegerField, and zero or no digits also returns null.
     * For example, "Charge counter: 3000000" gives 3000000, while "Charge counter: 0" gives null.
     */
    public static Long parseLongField(String fieldName, List<String> lines) throws IOException {
        String prefix = fieldName + ":";
        for (String line : lines) {
            if (StringsKt.startsWith(line, prefix, true)) {
                String value = StringsKt.trim(StringsKt.substringAfter(line, ':', line)).toString();
                StringBuilder sb = new StringBuilder();
                for (int index = 0; index < value.length(); index++) {
                    char element = value.charAt(index);
                    if (Character.isDigit(element)) {
                        sb.append(element);
                    }
                }
                String digits = sb.toString();
                Long number = StringsKt.toLongOrNull(digits);
                if (number == null || number.longValue() <= 0) {
                    return null;
                }
                return number;
            }
        }
        return null;
    }

    /**
     * A live bitmap inside a BitmapDrawable is scaled directly; any other drawable is drawn into a
     * new ARGB_8888 bitmap at its intrinsic size, shrunk to fit maxSize.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int maxSize) {
        int iMax;
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                Bitmap result = scaleBitmap(bitmap, maxSize);
                return result;
            }
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Drawables without an intrinsic size report a non-positive value and are drawn as a
        // maxSize square.
        if (w <= 0 || h <= 0) {
            w = maxSize;
            h = maxSize;
        } else {
            iMax = Math.max(w, h);
            if (iMax > maxSize) {
                // For example, 512x256 with maxSize 192 gives a ratio of 0.375 and a 192x96
                // bitmap; Math.max keeps each side at least 1 for very thin shapes.
                float ratio = (float) maxSize / iMax;
                w = Math.max(1, MathKt.roundToInt(w * ratio));
                h = Math.max(1, MathKt.roundToInt(h * ratio));
            }
        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // setBounds changes the caller's drawable, which keeps these bounds afterwards.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bmp;
    }

    /**
     * Returns the same Bitmap instance when it already fits; otherwise, for example, 300x100 with
     * maxSize 192 scales by 0.64 to 192x64 with filtering.
     */
    public static Bitmap scaleBitmap(Bitmap bmp, int maxSize) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int iMax = Math.max(w, h);
        if (iMax <= maxSize) {
            return bmp;
        }
        float ratio = (float) maxSize / iMax;
        Bitmap bitmapCreateScaledBitmap = Bitmap.createScaledBitmap(bmp, Math.max(1, MathKt.roundToInt(w * ratio)), Math.max(1, MathKt.roundToInt(h * ratio)), true);
        return bitmapCreateScaledBitmap;
    }

    /**
     * Does nothing without settings_editor_key. Otherwise it overwrites
     * PinShortcutChannel.pendingAction, with update, global and an empty value as defaults for the
     * missing extras.
     */
    public static void applySettingsEditorIntent(Intent intent) {
        String key;
        if (intent == null || (key = intent.getStringExtra("settings_editor_key")) == null) {
            return;
        }
        String actionRaw = intent.getStringExtra("settings_editor_action");
        if (actionRaw == null) {
            actionRaw = "update";
        }
        String valueRaw = intent.getStringExtra("settings_editor_table");
        if (valueRaw == null) {
            valueRaw = "global";
        }
        String value = intent.getStringExtra("settings_editor_value");
        if (value == null) {
            value = "";
        }
        PinShortcutChannel.pendingAction = MapsKt.mapOf(new Pair("action", actionRaw), new Pair("table", valueRaw), new Pair("key", key), new Pair("value", value));
    }

    /**
     * Tries each path in order through ApkInstaller.runSuCommand, skipping runs with a nonzero
     * exit code. It returns the first output that trims to a positive long; the command itself
     * discards stderr.
     */
    public static Long readFirstPositiveLongChecked(String[] candidates) {
        for (String path : candidates) {
            String command = "cat " + path + " 2>/dev/null";
            ShellResult result = ApkInstaller.runSuCommand(command);
            if (result.exitCode == 0) {
                String trimmed = StringsKt.trim(result.output).toString();
                Long value = StringsKt.toLongOrNull(trimmed);
                if (value != null && value.longValue() > 0) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * Shizuku variant of the same search. The exit code is not checked, so only the parsed output
     * decides, and empty or non-numeric output moves on to the next path.
     */
    public static Long readFirstPositiveLong(String[] candidates) {
        for (String path : candidates) {
            String command = "cat " + path + " 2>/dev/null";
            ShellResult result = ApkInstaller.runShizukuCommand(command);
            String trimmed = StringsKt.trim(result.output).toString();
            Long value = StringsKt.toLongOrNull(trimmed);
            if (value != null && value.longValue() > 0) {
                return value;
            }
        }
        return null;
    }
}
