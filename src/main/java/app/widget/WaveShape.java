package app.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/** The widget's wave: its outline and the filled area under it. */
public final class WaveShape {

    /** Fills the area under the wave y = yAt(x) from x = 0 to width, down to height. */
    public static void fill(Canvas canvas, float width, float height, float baseline, float amplitude, float phase,
            float tilt, Paint paint) {
        Path path = new Path();
        path.moveTo(0.0f, height);
        for (float x = 0.0f; x < width; x += 2.0f) {
            path.lineTo(x, yAt(x, width, baseline, amplitude, phase, tilt));
        }
        path.lineTo(width, yAt(width, width, baseline, amplitude, phase, tilt));
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }

    /** The wave's y at x: one sine period across the width, shifted by phase, plus a tilt slope about the middle. */
    public static float yAt(float x, float width, float baseline, float amplitude, float phase, float tilt) {
        return baseline + amplitude * (float) Math.sin(2.0 * Math.PI * x / width + phase) + tilt * (x - width / 2.0f);
    }
}
