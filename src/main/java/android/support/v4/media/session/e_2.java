package android.support.v4.media.session;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Process;

/** The app's merged static helpers (not the support library class of this package). */
public final class e_2 {

    /** Whether this process holds the permission: 0 granted, -1 denied. */
    public static int g(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /** Fills the area under the wave y = F(x) from x = 0 to width, down to height. */
    public static void m(Canvas canvas, float width, float height, float baseline, float amplitude, float phase,
            float tilt, Paint paint) {
        Path path = new Path();
        path.moveTo(0.0f, height);
        for (float x = 0.0f; x < width; x += 2.0f) {
            path.lineTo(x, F(x, width, baseline, amplitude, phase, tilt));
        }
        path.lineTo(width, F(width, width, baseline, amplitude, phase, tilt));
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }

    /** The wave's y at x: one sine period across the width, shifted by phase, plus a tilt slope about the middle. */
    public static float F(float x, float width, float baseline, float amplitude, float phase, float tilt) {
        return baseline + amplitude * (float) Math.sin(2.0 * Math.PI * x / width + phase) + tilt * (x - width / 2.0f);
    }
}
