/*
 * Turns DeviceStatusMetrics into home-screen widget RemoteViews: one layout per single metric
 * (battery, memory, storage, CPU, network) or a combined layout of tank gauges. buildMetricViews
 * is the entry point. For a single metric it fills the title, value, unit, subtitle and refresh
 * time, then draws a Canvas gauge bitmap whose shape depends on the kind. For COMBO it calls
 * buildComboViews once per size spec on Android 12+, or once with the default spec on older
 * versions. There, bindComboMetric and applyGauge either resize live tank views or show
 * pre-rendered wave bitmaps. Every built layout ends with bindRefreshClick, which targets the
 * provider class returned by providerFor.
 */
package app.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.SizeF;
import android.view.View;
import android.widget.RemoteViews;

import com.obrato.R;
import com.obrato.widget.BatteryStatusWidgetProvider;
import com.obrato.widget.CpuStatusWidgetProvider;
import com.obrato.widget.DeviceStatusComboWidgetProvider;
import com.obrato.widget.MemoryStatusWidgetProvider;
import com.obrato.widget.NetworkStatusWidgetProvider;
import com.obrato.widget.StorageStatusWidgetProvider;
import com.google.android.gms.internal.play_billing.k1_2;

import app.device2.AppServices;

import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.math.MathKt;

/**
 * Stateless helper; its only state is the two static combo layout fields set once in the static
 * initializer.
 */
public abstract class WidgetRenderer {
    /**
     * Size specs for the combo widget, each pairing a size in dp with a layout and a tank height
     * in dp; used only on Android 12+.
     */
    public static final List<ComboSizeSpec> comboLayouts;
    public static final ComboSizeSpec defaultComboLayout;

    static {
        // Six specs: width 110 selects the small layout, width 250 with heights 110 and 170 the
        // medium layout, and heights 250 and 330 the large layout. Within each layout the taller
        // size gets the taller tank (28 vs 48, 28 vs 48, 32 vs 52).
        comboLayouts = CollectionsKt.listOf(new ComboSizeSpec[]{
                new ComboSizeSpec(
                        new SizeF(110.0f, 110.0f),
                        R.layout.widget_status_combo_small,
                        28
                ),
                new ComboSizeSpec(
                        new SizeF(110.0f, 180.0f),
                        R.layout.widget_status_combo_small,
                        48
                ),
                new ComboSizeSpec(
                        new SizeF(250.0f, 110.0f),
                        R.layout.widget_status_combo_medium,
                        28
                ),
                new ComboSizeSpec(
                        new SizeF(250.0f, 170.0f),
                        R.layout.widget_status_combo_medium,
                        48
                ),
                new ComboSizeSpec(
                        new SizeF(250.0f, 250.0f),
                        R.layout.widget_status_combo_large,
                        32
                ),
                new ComboSizeSpec(
                        new SizeF(250.0f, 330.0f),
                        R.layout.widget_status_combo_large,
                        52
                )
        });
        // Single layout used below Android 12, where no size-keyed map is built; its values match
        // the third list entry (medium, 250x110, tank 28).
        defaultComboLayout = new ComboSizeSpec(
                new SizeF(250.0f, 110.0f),
                R.layout.widget_status_combo_medium,
                28
        );
    }

    // Android 12+ resizes the tank views directly; older versions show a pre-rendered bitmap instead.
    public static void applyGauge(
            RemoteViews views,
            int containerId,
            int animatedId,
            int staticId,
            float fraction,
            int maxHeightDp,
            Bitmap staticFallback
    ) {
        // setViewLayoutHeight exists only from API 31, so older devices must fall back to the
        // static bitmap branch.
        if (Build.VERSION.SDK_INT >= 31) {
            // Only one of the two views is shown at a time; the static image is hidden so it
            // cannot overlap the live tank.
            views.setViewVisibility(staticId, View.GONE);
            views.setViewVisibility(animatedId, View.VISIBLE);
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP; the container is pinned to the full
            // maxHeightDp so the tank frame keeps its size while only the inner view changes
            // height.
            views.setViewLayoutHeight(containerId, maxHeightDp, 1);
            float f = 0.0f;
            // A zero or negative fraction leaves f at 0, giving the animated view no height (an
            // empty tank); any other value, NaN included, goes through k1_2.s.
            if (!(fraction <= 0.0f)) {
                // The scaled height is passed with 6.0f and maxHeightDp; for example fraction 0.5
                // with a 48 dp tank gives 24.0 before k1_2.s.
                f = k1_2.s(fraction * maxHeightDp, 6.0f, (float) maxHeightDp);
            }
            views.setViewLayoutHeight(animatedId, f, 1);
            return;
        }

        // Below API 31 the live view is hidden and the pre-rendered image takes its place.
        views.setViewVisibility(animatedId, View.GONE);
        views.setViewVisibility(staticId, View.VISIBLE);

        // A null fallback leaves the image view showing whatever the layout itself defines.
        if (staticFallback != null) {
            views.setImageViewBitmap(staticId, staticFallback);
        }
    }

    /**
     * The text comes from the percent argument, while the gauge height comes from
     * metrics.scoreFor(metricKind). The two can therefore differ, for example when the caller
     * passes the CPU load-or-frequency value.
     */
    public static void bindComboMetric(
            RemoteViews views,
            int percentId,
            int unitId,
            int containerId,
            int animatedId,
            int staticId,
            double percent,
            MetricKind metricKind,
            DeviceStatusMetrics metrics,
            Map staticBitmaps,
            int maxHeightDp
    ) {
        // Negative percent shows "--". Otherwise Kotlin's roundToInt rounds half up (42.5 becomes
        // 43) and the result goes to k1_2.t with 0 and 100. roundToInt throws
        // IllegalArgumentException for NaN, which the "< 0.0" test does not catch.
        views.setTextViewText(
                percentId,
                percent < 0.0
                        ? "--"
                        : String.valueOf(
                                k1_2.t(
                                        MathKt.roundToInt(percent),
                                        0,
                                        100
                                )
                        )
        );

        // The combo layout always shows a percent sign; unlike the single-metric layout, it has no
        // unit-hiding rule.
        views.setTextViewText(unitId, "%");

        // Score 75 becomes fraction 0.75. On API 31+ the map is empty, so the lookup yields null,
        // which applyGauge never reads on that branch.
        applyGauge(
                views,
                containerId,
                animatedId,
                staticId,
                metrics.scoreFor(metricKind) / 100.0f,
                maxHeightDp,
                (Bitmap) staticBitmaps.get(metricKind)
        );
    }

    /**
     * Makes a tap anywhere on the widget send a refresh broadcast that names the widget and the
     * metric kind.
     */
    public static void bindRefreshClick(
            Context context,
            RemoteViews views,
            MetricKind metricKind,
            int appWidgetId
    ) {
        // An explicit intent aimed at the kind's provider class, so only that receiver gets the
        // refresh broadcast.
        Intent intent = new Intent(context, providerFor(metricKind));

        // The action marks the broadcast as a refresh, and the extras carry the widget id and the
        // enum constant's name as a string.
        intent.setAction("com.obrato.widget.ACTION_REFRESH");
        intent.putExtra("appWidgetId", appWidgetId);
        intent.putExtra("com.obrato.EXTRA_METRIC_KIND", metricKind.name());

        // Request code example: widget id 7 with ordinal 3 gives 1000 + 7 + 300 = 1307.
        // PendingIntent matching ignores extras, so distinct codes stop FLAG_UPDATE_CURRENT from
        // overwriting another widget's extras. FLAG_IMMUTABLE is required for apps targeting
        // Android 12+.
        views.setOnClickPendingIntent(
                R.id.widget_root,
                PendingIntent.getBroadcast(
                        context,
                        1000 + appWidgetId + metricKind.ordinal() * 100,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                )
        );
    }

    /**
     * COMBO returns a fully built combo layout early. Every other kind fills local text and color
     * values in the switch, then shares the single-metric layout code after it.
     */
    public static RemoteViews buildMetricViews(
            Context context,
            MetricKind metricKind,
            DeviceStatusMetrics metrics,
            int appWidgetId
    ) {
        int titleRes;
        String value;
        int accent;
        String subtitle;

        // Default unit for the percentage kinds; only NETWORK clears it, which hides the unit view
        // below.
        String unit = "%";

        Map staticBitmaps;

        // Read once because both the battery subtitle and the lightning bolt in the battery gauge
        // depend on it.
        boolean charging = metrics.isCharging;

        switch (metricKind) {
            case COMBO: {
                RemoteViews views;
                // On Android 12+ the tanks are resized live, so no fallback bitmaps are drawn.
                if (Build.VERSION.SDK_INT >= 31) {
                    staticBitmaps = MapsKt.emptyMap();
                } else {
                    // Each tank kind paired with its accent color resource; this also fixes which
                    // kinds can receive a fallback bitmap.
                    staticBitmaps = MapsKt.mapOf(
                            new Pair[]{
                                    new Pair(MetricKind.BATTERY, R.color.widget_energy_green),
                                    new Pair(MetricKind.MEMORY, R.color.widget_hyper_blue),
                                    new Pair(MetricKind.STORAGE, R.color.widget_storage_rose),
                                    new Pair(MetricKind.CPU, R.color.widget_cpu_violet),
                                    new Pair(MetricKind.NETWORK, R.color.widget_warm_amber)
                            }
                    );

                    // A LinkedHashMap keeps the same key order while each color id is replaced by
                    // a rendered tank bitmap.
                    LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(staticBitmaps.size()));

                    for (Object entry : staticBitmaps.entrySet()) {
                        Object key = ((Map.Entry) entry).getKey();
                        // Same object as key, cast to MetricKind for scoreFor and ordinal.
                        MetricKind kind = (MetricKind) ((Map.Entry) entry).getKey();
                        int colorRes = ((Number) ((Map.Entry) entry).getValue()).intValue();

                        // Each bitmap uses the kind's own score and accent, the shared track
                        // color, and the ordinal to offset the wave phase so the tanks do not
                        // ripple in step.
                        linkedHashMap.put(
                                key,
                                createWaterTankBitmap(
                                        metrics.scoreFor(kind),
                                        context.getColor(colorRes),
                                        context.getColor(R.color.widget_progress_track),
                                        kind.ordinal()
                                )
                        );
                    }

                    staticBitmaps = linkedHashMap;
                }

                // Checked again because the size-keyed build below needs the Android 12
                // size-mapped RemoteViews support.
                if (Build.VERSION.SDK_INT >= 31) {
                    int capacity = MapsKt.mapCapacity(
                            CollectionsKt.collectionSizeOrDefault(comboLayouts, 10)
                    );
                    // Capacity never drops below 16; the map keys are each spec's SizeF, and
                    // RemoteViewsFactory.create receives the whole map.
                    LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);

                    for (ComboSizeSpec entry : comboLayouts) {
                        linkedHashMap.put(
                                entry.size,
                                buildComboViews(
                                        context,
                                        metrics,
                                        staticBitmaps,
                                        appWidgetId,
                                        entry
                                )
                        );
                    }

                    views = RemoteViewsFactory.create(linkedHashMap);
                } else {
                    // Older versions get one medium layout with a 28 dp tank, whatever the
                    // widget's size.
                    views = buildComboViews(
                            context,
                            metrics,
                            staticBitmaps,
                            appWidgetId,
                            defaultComboLayout
                    );
                }

                return views;
            }

            case BATTERY: {
                // batteryPercent can be negative, which is shown as "--".
                double percent = metrics.batteryPercent;
                value = percent < 0.0 ? "--" : String.valueOf(k1_2.t(MathKt.roundToInt(percent), 0, 100));

                // Subtitle priority: charging label, then the temperature truncated toward zero
                // (36.8 gives "36°C"), then the not-charging label when no temperature is known.
                subtitle = charging
                        ? context.getString(R.string.widget_charging)
                        : metrics.batteryTemperatureCelsius != null
                        ? "" + (int) metrics.batteryTemperatureCelsius.doubleValue() + "°C"
                        : context.getString(R.string.widget_not_charging);

                accent = R.color.widget_energy_green;
                titleRes = R.string.widget_battery_label;
            }
            break;

            case MEMORY: {
                // The memory subtitle shows used over total, both formatted by
                // AppServices.formatGigabytes.
                double percent = metrics.ramUsedPercent;
                value = percent < 0.0 ? "--" : String.valueOf(k1_2.t(MathKt.roundToInt(percent), 0, 100));

                accent = R.color.widget_hyper_blue;

                subtitle = "" + AppServices.formatGigabytes(metrics.ramUsedBytes)
                        + " / "
                        + AppServices.formatGigabytes(metrics.ramTotalBytes);

                titleRes = R.string.widget_memory_label;
            }
            break;

            case STORAGE: {
                double percent = metrics.storageUsedPercent;
                value = percent < 0.0 ? "--" : String.valueOf(k1_2.t(MathKt.roundToInt(percent), 0, 100));

                accent = R.color.widget_storage_rose;

                // The free space is inserted as the format argument of the widget_free string.
                subtitle = context.getString(
                        R.string.widget_free,
                        AppServices.formatGigabytes(metrics.storageFreeBytes)
                );

                titleRes = R.string.widget_storage_label;
            }
            break;

            case CPU: {
                double load = metrics.cpuLoadPercent;
                // The negated test also catches NaN, so a NaN or negative load falls back to the
                // frequency percent; if that is negative too the value reads "--".
                if (!(load >= 0.0)) {
                    load = metrics.cpuFreqPercent;
                }

                value = load < 0.0 ? "--" : String.valueOf(k1_2.t(MathKt.roundToInt(load), 0, 100));
                accent = R.color.widget_cpu_violet;

                // A known max frequency gives current/max, for example "1804/2841 MHz"; otherwise
                // the core count goes into the widget_cores string.
                subtitle = metrics.cpuMaxMhz > 0
                        ? "" + metrics.cpuCurMhz + "/" + metrics.cpuMaxMhz + " MHz"
                        : context.getString(R.string.widget_cores, metrics.cpuCoreCount);

                titleRes = R.string.widget_cpu_label;
            }
            break;

            case NETWORK: {
                // The network value is a text description of the connection rather than a number,
                // so no "%" unit applies.
                value = AppServices.describeConnection(
                        metrics.networkType,
                        metrics.signalType
                );

                // Empty unit makes the unit view GONE further down.
                unit = "";
                accent = R.color.widget_warm_amber;

                subtitle = formatNetworkDetail(context, metrics);

                titleRes = R.string.widget_network_label;
            }
            break;

            default:
                // Kotlin when-exhaustiveness guard; reached only by an enum constant not listed
                // above.
                throw new NoWhenBranchMatchedException();
        }

        RemoteViews views = new RemoteViews(
                context.getPackageName(),
                R.layout.widget_status_metric
        );

        views.setTextViewText(R.id.metric_title, context.getString(titleRes));
        views.setTextViewText(R.id.metric_value, value);
        views.setTextViewText(R.id.metric_unit, unit);
        // 8 is View.GONE and 0 is View.VISIBLE; GONE also frees the unit's layout space.
        views.setViewVisibility(R.id.metric_unit, unit.length() == 0 ? 8 : 0);
        views.setTextViewText(R.id.metric_subtitle, subtitle);

        // Style 3 is DateFormat.SHORT in the default locale, a short time such as hours and
        // minutes.
        DateFormat timeInstance = DateFormat.getTimeInstance(3);

        // updatedAtMs is read as milliseconds since the epoch, as Date(long) expects.
        String refreshText = timeInstance.format(new Date(metrics.updatedAtMs));

        views.setTextViewText(R.id.metric_refresh, refreshText);

        // Fixed 480x400 px canvas; the score over 100 sets the fill, and the kind chooses which
        // shape is drawn.
        Bitmap bitmap = createRadialGaugeBitmap(
                480,
                400,
                metrics.scoreFor(metricKind) / 100.0f,
                context.getColor(accent),
                context.getColor(R.color.widget_progress_track),
                context.getColor(R.color.widget_ink),
                context.getColor(R.color.widget_surface),
                metricKind,
                charging
        );

        views.setImageViewBitmap(R.id.metric_gauge, bitmap);
        // The click is bound on the same RemoteViews before it is returned, so it reaches the host
        // together with the content.
        bindRefreshClick(context, views, metricKind, appWidgetId);

        return views;
    }

    // Pill-shaped tank with a wave surface, used as the static fallback before Android 12.
    private static Bitmap createWaterTankBitmap(int score, int color, int trackColor, int ordinal) {
        // A score of 64 gives fraction 0.64.
        float fraction = score / 100.0f;
        System.currentTimeMillis();
        // Always 200x56 px, whatever the tank's size on screen.
        Bitmap bitmap = Bitmap.createBitmap(200, 56, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float width = 200;
        float height = 56;
        RectF bounds = new RectF(0.0f, 0.0f, width, height);
        // Radius equal to half the height (28) turns both short ends into semicircles.
        float radius = height / 2.0f;
        Path path = new Path();
        // The phase depends only on kind and score, so the same reading always draws the same
        // wave. For example, ordinal 1 and score 50 give 640 + 4500 = 5140.
        long phaseSeed = ordinal * 640L + score * 90L;
        path.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // All later drawing stays inside the pill outline; the track color fills the whole pill
        // before any water.
        canvas.clipPath(path);
        canvas.drawColor(trackColor);
        float level = k1_2.s(fraction, 0.0f, 1.0f);
        // At a level of zero or below only the empty track is drawn.
        if (!(level <= 0.0f)) {
            float amplitude = height * 0.12f;
            // Amplitude is 56 * 0.12 = 6.72. Level 0.5 gives 56 - 69.44 * 0.5 + 6.72 = 28.0, the
            // middle. Level 1 gives -6.72, so even wave troughs clear the top; levels near 0 put
            // the line about 6.72 below the bottom.
            float baseline = height - (amplitude * 2.0f + height) * level + amplitude;
            // The seed wraps every 12000 and maps to one full turn; 5140 gives 5140 / 12000 * 2π ≈
            // 2.69 radians.
            float phase = phaseSeed % 12000L / 12000.0f * 2.0f * 3.1415927f;
            float tilt = (float) Math.tan(Math.toRadians(0.0f));

            // The back wave uses the accent at alpha 110 so the front wave reads as nearer.
            Paint backWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            backWavePaint.setColor(Color.argb(110, Color.red(color), Color.green(color), Color.blue(color)));
            // Drawn first, half an amplitude lower, with 0.7 amplitude and a phase shift of 2.1
            // radians; the front wave painted later lies over it.
            WaveShape.fill(canvas, width, height, 0.5f * amplitude + baseline,
                    amplitude * 0.7f, phase + 2.1f, tilt * 0.6f, backWavePaint);

            // Blend the accent 35% towards white for the top of the gradient.
            int lightRed = (int) ((255 - Color.red(color)) * 0.35f + Color.red(color));
            int lightGreen = (int) ((255 - Color.green(color)) * 0.35f + Color.green(color));
            int lightBlue = (int) ((255 - Color.blue(color)) * 0.35f + Color.blue(color));
            // For a red channel of 100 the blend gives 155 * 0.35 + 100 = 154.25, truncated to
            // 154.
            int lighter = Color.rgb(lightRed, lightGreen, lightBlue);
            int topColor = Color.argb(255, Color.red(lighter), Color.green(lighter), Color.blue(lighter));
            // Top of the gradient is the opaque lighter tint, bottom is the plain accent at alpha
            // 235.
            int bottomColor = Color.argb(235, Color.red(color), Color.green(color), Color.blue(color));
            // The gradient runs from the baseline down to the bottom edge; CLAMP paints crests
            // above the baseline in the top color.
            LinearGradient gradient = new LinearGradient(0.0f, baseline, 0.0f, height, topColor, bottomColor,
                    Shader.TileMode.CLAMP);
            Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            wavePaint.setShader(gradient);
            // The front wave is filled with the gradient at full amplitude and phase, over the
            // back wave.
            WaveShape.fill(canvas, width, height, baseline, amplitude, phase, tilt, wavePaint);

            // A thin translucent white line traces the front wave's surface as a highlight.
            Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            edgePaint.setStyle(Paint.Style.STROKE);
            edgePaint.setStrokeWidth(1.5f);
            edgePaint.setColor(Color.argb(130, 255, 255, 255));
            Path edgePath = new Path();
            edgePath.moveTo(0.0f, WaveShape.yAt(0.0f, width, baseline, amplitude, phase, tilt));
            // Sampled every 4 px: x = 0 plus 4 through 200 gives 51 points along the 200 px width.
            for (float x = 4.0f; x <= width; x += 4.0f) {
                edgePath.lineTo(x, WaveShape.yAt(x, width, baseline, amplitude, phase, tilt));
            }
            canvas.drawPath(edgePath, edgePaint);
        }
        return bitmap;
    }

    /**
     * Draws the single-metric gauge; every kind shares the canvas, the fill level and the color
     * set, and COMBO leaves the bitmap blank.
     */
    private static Bitmap createRadialGaugeBitmap(
            int width,
            int height,
            float fraction,
            int color,
            int trackColor,
            int inkColor,
            int surfaceColor,
            MetricKind metricKind,
            boolean charging
    ) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Every shape below reads its fill from this level, the result of k1_2.s on fraction with
        // 0 and 1.
        float level = k1_2.s(fraction, 0.0f, 1.0f);
        RectF bounds = new RectF(0.0f, 0.0f, width, height);

        switch (metricKind) {
            case COMBO:
                // No shape is drawn, so a new ARGB_8888 bitmap stays fully transparent.
                break;

            case BATTERY: {
                // On 480x400: body height 312, width ≈ 180.96, left ≈ 149.52, and top = 12.48 + 44
                // = 56.48, where the cap begins.
                float bodyHeight = bounds.height() * 0.78f;
                float bodyWidth = 0.58f * bodyHeight;
                float bodyLeft = bounds.centerX() - bodyWidth / 2.0f;
                float top = 0.04f * bodyHeight + (bounds.centerY() - bodyHeight / 2.0f);
                // The body starts 8% of its height below the cap top (≈ 81.44) and ends at ≈
                // 368.48.
                RectF body = new RectF(bodyLeft, bodyHeight * 0.08f + top, bodyLeft + bodyWidth, bodyHeight + top);
                float bodyCorner = bodyWidth * 0.18f;
                float centerX = bounds.centerX();
                float capHalfWidth = bodyWidth * 0.16f;
                float capRight = bounds.centerX() + capHalfWidth;
                // The cap extends 4 px into the body so no gap shows under the 8 px outline
                // stroke.
                float capBottom = body.top + 4.0f;
                RectF cap = new RectF(centerX - capHalfWidth, top, capRight, capBottom);

                Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                outlinePaint.setStyle(Paint.Style.STROKE);
                outlinePaint.setStrokeWidth(8.0f);
                outlinePaint.setColor(trackColor);
                Paint capPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                capPaint.setColor(trackColor);
                // The cap is filled and the body only stroked, both in the track color.
                canvas.drawRoundRect(cap, 10.0f, 10.0f, capPaint);
                canvas.drawRoundRect(body, bodyCorner, bodyCorner, outlinePaint);

                // The outline stroke reaches 4 px inside the body, so a 14 px inset leaves a 10 px
                // gap around the fill.
                RectF inner = new RectF(body.left + 14.0f, body.top + 14.0f, body.right - 14.0f, body.bottom - 14.0f);
                float innerCorner = bodyCorner - 8.0f;
                // With the 480x400 numbers the corner is ≈ 32.57 - 8 = 24.57; the floor of 8
                // applies only to small bodies.
                if (innerCorner < 8.0f) {
                    innerCorner = 8.0f;
                }
                // Save and restore confine the rounded clip to the fill, so the bolt drawn
                // afterwards is not clipped.
                canvas.save();
                Path clip = new Path();
                clip.addRoundRect(inner, innerCorner, innerCorner, Path.Direction.CW);
                canvas.clipPath(clip);
                // The inner height is ≈ 259.04, so level 0.5 fills ≈ 129.5 px up from the bottom.
                float fillTop = inner.bottom - inner.height() * level;
                Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                fillPaint.setColor(color);
                canvas.drawRect(inner.left, fillTop, inner.right, inner.bottom, fillPaint);
                canvas.restore();

                // Lightning bolt over the fill while charging.
                if (charging && level > 0.08f) {
                    // The bolt is a closed six-point zigzag around the inner centre: top tip right
                    // of centre, left wing just below centre, neck, bottom tip, right wing just
                    // above centre, neck. It is painted in the surface color so it reads as a
                    // cut-out in the fill, and it is skipped at or below level 0.08.
                    float boltX = inner.centerX();
                    float boltY = inner.centerY();
                    float boltHalfWidth = inner.width() * 0.18f;
                    float boltHalfHeight = inner.height() * 0.28f;
                    Path bolt = new Path();
                    float tipOffset = 0.15f * boltHalfWidth;
                    bolt.moveTo(boltX + tipOffset, boltY - boltHalfHeight);
                    float wing = 0.45f * boltHalfWidth;
                    float notch = boltHalfHeight * 0.05f;
                    float lowerNotchY = boltY + notch;
                    bolt.lineTo(boltX - wing, lowerNotchY);
                    float neck = boltHalfWidth * 0.05f;
                    bolt.lineTo(boltX - neck, lowerNotchY);
                    bolt.lineTo(boltX - tipOffset, boltHalfHeight + boltY);
                    float upperNotchY = boltY - notch;
                    bolt.lineTo(wing + boltX, upperNotchY);
                    bolt.lineTo(boltX + neck, upperNotchY);
                    bolt.close();
                    Paint boltPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    boltPaint.setColor(surfaceColor);
                    canvas.drawPath(bolt, boltPaint);
                }
            }
            break;

            case STORAGE: {
                // On 480x400 the ring radius is 400 * 0.38 = 152 and the stroke 33.44.
                float radius = Math.min(bounds.width(), bounds.height()) * 0.38f;
                float centerX = bounds.centerX();
                float centerY = bounds.centerY();
                RectF ringBounds = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
                Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                trackPaint.setStyle(Paint.Style.STROKE);
                float strokeWidth = 0.22f * radius;
                trackPaint.setStrokeWidth(strokeWidth);
                trackPaint.setColor(trackColor);
                Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                progressPaint.setStyle(Paint.Style.STROKE);
                // Only the progress arc gets round caps; the track is a closed circle.
                progressPaint.setStrokeCap(Paint.Cap.ROUND);
                progressPaint.setStrokeWidth(strokeWidth);
                progressPaint.setColor(color);
                // Full track circle first, then the progress arc over it, starting at -90 degrees
                // (12 o'clock) and sweeping clockwise.
                canvas.drawArc(ringBounds, 0.0f, 360.0f, false, trackPaint);
                // Skipped at zero so a round-capped zero-length arc does not leave a dot.
                if (level > 0.0f) {
                    canvas.drawArc(ringBounds, -90.0f, level * 360.0f, false, progressPaint);
                }
                Paint innerRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                innerRingPaint.setStyle(Paint.Style.STROKE);
                innerRingPaint.setStrokeWidth(4.0f);
                // Two faint concentric rings at alpha 70 and a solid centre dot are decoration,
                // independent of the level.
                innerRingPaint.setColor(Color.argb(70, Color.red(color), Color.green(color), Color.blue(color)));
                canvas.drawCircle(centerX, centerY, radius * 0.58f, innerRingPaint);
                canvas.drawCircle(centerX, centerY, 0.36f * radius, innerRingPaint);
                Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                dotPaint.setColor(color);
                canvas.drawCircle(centerX, centerY, radius * 0.12f, dotPaint);
            }
            break;

            case MEMORY: {
                // Eight vertical bars, filled left to right.
                float gap = bounds.width() * 0.028f;
                // On 480 px width: gap 13.44, seven gaps 94.08, bar width (345.6 - 94.08) / 8 =
                // 31.44, bar height 248.
                float totalGap = 7 * gap;
                float barCount = 8;
                float barWidth = (bounds.width() * 0.72f - totalGap) / barCount;
                float barHeight = bounds.height() * 0.62f;
                // The row is 345.6 px wide and is centred, so it starts at 240 - 172.8 = 67.2.
                float startX = bounds.centerX() - (barCount * barWidth + totalGap) / 2.0f;
                float top = bounds.centerY() - barHeight / 2.0f;
                // Counts bars in fractional units: level 0.4 gives 3.2, so bars 0 to 2 get a
                // difference of at least 1 and bar 3 gets 0.2 before k1_2.s.
                float filledBars = level * barCount;
                for (int bar = 0; bar < 8; bar++) {
                    float index = bar;
                    float left = (barWidth + gap) * index + startX;
                    RectF barBounds = new RectF(left, top, left + barWidth, top + barHeight);
                    // A corner of half the width makes each bar fully rounded at top and bottom.
                    float corner = barWidth / 2.0f;
                    Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    trackPaint.setColor(trackColor);
                    canvas.drawRoundRect(barBounds, corner, corner, trackPaint);
                    float fill = k1_2.s(filledBars - index, 0.0f, 1.0f);
                    if (!(fill <= 0.0f)) {
                        // The fill is clipped to the bar's rounded shape so its square corners do
                        // not show; with fill 0.2 it rises 49.6 px.
                        canvas.save();
                        Path clip = new Path();
                        clip.addRoundRect(barBounds, corner, corner, Path.Direction.CW);
                        canvas.clipPath(clip);
                        float fillTop = barBounds.bottom - barBounds.height() * fill;
                        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        fillPaint.setColor(color);
                        canvas.drawRect(barBounds.left, fillTop, barBounds.right, barBounds.bottom, fillPaint);
                        canvas.restore();
                    }
                }
            }
            break;

            case CPU: {
                // Speedometer: 240 degree arc starting at 150 degrees, with ticks and a needle.
                float radius = Math.min(bounds.width(), bounds.height()) * 0.42f;
                // Android arc angles run clockwise from 3 o'clock, so 150 degrees is lower left
                // and the 240 degree sweep ends at 30 degrees, lower right.
                float centerX = bounds.centerX();
                // The centre moves down by 0.18 * radius (30.24 px when radius is 168) to balance
                // the gap at the arc's open bottom.
                float centerY = 0.18f * radius + bounds.centerY();
                RectF arcBounds = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
                Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                trackPaint.setStyle(Paint.Style.STROKE);
                trackPaint.setStrokeCap(Paint.Cap.ROUND);
                float strokeWidth = radius * 0.16f;
                trackPaint.setStrokeWidth(strokeWidth);
                trackPaint.setColor(trackColor);
                // Track arc first, progress arc over it with the same start angle and level * 240
                // sweep.
                canvas.drawArc(arcBounds, 150.0f, 240.0f, false, trackPaint);
                Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                progressPaint.setStyle(Paint.Style.STROKE);
                progressPaint.setStrokeCap(Paint.Cap.ROUND);
                progressPaint.setStrokeWidth(strokeWidth);
                progressPaint.setColor(color);
                if (level > 0.0f) {
                    canvas.drawArc(arcBounds, 150.0f, level * 240.0f, false, progressPaint);
                }
                Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                tickPaint.setColor(Color.argb(90, Color.red(inkColor), Color.green(inkColor), Color.blue(inkColor)));
                tickPaint.setStrokeWidth(3.0f);
                tickPaint.setStrokeCap(Paint.Cap.ROUND);
                float tickInner = radius * 0.72f;
                float tickOuter = 0.84f * radius;
                // Nine ticks at 30 degree steps cover the 240 degree arc inclusive of both ends,
                // drawn between 0.72 and 0.84 of the radius.
                for (int tick = 0; tick < 9; tick++) {
                    double angle = Math.toRadians(240.0f * tick / 8.0f + 150.0f);
                    float cos = (float) Math.cos(angle);
                    float sin = (float) Math.sin(angle);
                    canvas.drawLine(cos * tickInner + centerX, sin * tickInner + centerY, cos * tickOuter + centerX,
                            sin * tickOuter + centerY, tickPaint);
                }
                // The needle shares the arc's angle mapping: level 0.5 points to 270 degrees,
                // straight up, with a length of 0.62 * radius.
                double needleAngle = Math.toRadians(240.0f * level + 150.0f);
                float needleX = (float) Math.cos(needleAngle) * radius * 0.62f + centerX;
                float needleY = (float) Math.sin(needleAngle) * radius * 0.62f + centerY;
                Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                needlePaint.setColor(inkColor);
                needlePaint.setStrokeWidth(5.0f);
                needlePaint.setStrokeCap(Paint.Cap.ROUND);
                canvas.drawLine(centerX, centerY, needleX, needleY, needlePaint);
                // An accent hub with a surface-colored centre covers the needle's base.
                Paint hubPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                hubPaint.setColor(color);
                canvas.drawCircle(centerX, centerY, radius * 0.08f, hubPaint);
                Paint hubCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                hubCenterPaint.setColor(surfaceColor);
                canvas.drawCircle(centerX, centerY, 0.035f * radius, hubCenterPaint);
            }
            break;

            case NETWORK: {
                // Four signal arcs; an arc lights up once the level comes within 0.12 of its threshold.
                float centerX = bounds.centerX();
                // On 480x400 the arcs' common origin sits at 400 - 72 = 328.
                float originY = bounds.bottom - bounds.height() * 0.18f;
                // The largest radius is min(201.6, 288) = 201.6.
                float maxRadius = Math.min(bounds.width() * 0.42f, bounds.height() * 0.72f);
                for (int ring = 1; ring <= 4; ring++) {
                    // Thresholds are 0.25, 0.5, 0.75 and 1.0 for the four rings, inner to outer.
                    float threshold = (float) ring / 4;
                    float radius = maxRadius * threshold;
                    // A ring lights at level 0.13, 0.38, 0.63 or 0.88 respectively; level 0.4
                    // lights the first two.
                    boolean active = level >= threshold - 0.12f;
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    paint.setStrokeWidth(active ? 10.0f : 6.0f);
                    paint.setColor(active ? color : trackColor);
                    int alpha;
                    if (active) {
                        // Active alpha runs from 60 to 255. At level 0.4 the first ring gets 255
                        // (0.4 / 0.25 capped at 1) and the second 195 * 0.8 + 60 = 216.
                        float fill = level / threshold;
                        if (fill > 1.0f) {
                            fill = 1.0f;
                        }
                        alpha = (int) (195.0f * fill + 60.0f);
                    } else {
                        alpha = 255;
                    }
                    // setAlpha must come after setColor, because setColor replaces the alpha
                    // channel too.
                    paint.setAlpha(alpha);
                    // Each arc spans 220 to 320 degrees, centred on 270 (straight up), concentric
                    // around the origin point.
                    canvas.drawArc(new RectF(centerX - radius, originY - radius, centerX + radius, radius + originY),
                            220.0f, 100.0f, false, paint);
                }
                Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                dotPaint.setColor(color);
                // A 10 px accent dot marks the origin, whatever the level.
                canvas.drawCircle(centerX, originY, 10.0f, dotPaint);
            }
            break;

            default:
                throw new NoWhenBranchMatchedException();
        }

        return bitmap;
    }

    /**
     * Fills one combo layout. Battery and memory are always bound, storage and CPU with subtitles
     * only on the medium and large layouts, and network plus the update time only on the large
     * one.
     */
    public static RemoteViews buildComboViews(
            Context context,
            DeviceStatusMetrics metrics,
            Map staticBitmaps,
            int appWidgetId,
            ComboSizeSpec layoutSpec
    ) {
        String updatedText;

        RemoteViews views = new RemoteViews(
                context.getPackageName(),
                layoutSpec.layoutId
        );

        int layoutId = layoutSpec.layoutId;
        // The layout size is told apart by comparing the spec's layout id, not its SizeF.
        boolean isSmall = layoutId == R.layout.widget_status_combo_small;
        boolean isLarge = layoutId == R.layout.widget_status_combo_large;

        // Every tank in this layout shares this height, except network, which is 4 dp shorter.
        int maxHeightDp = layoutSpec.tankHeightDp;

        // Battery and memory appear on every combo layout, so they are bound before the size
        // check.
        bindComboMetric(
                views,
                R.id.combo_battery_value,
                R.id.combo_battery_unit,
                R.id.combo_battery_tank,
                R.id.combo_battery_wave,
                R.id.combo_battery_wave_static,
                metrics.batteryPercent,
                MetricKind.BATTERY,
                metrics,
                staticBitmaps,
                maxHeightDp
        );

        bindComboMetric(
                views,
                R.id.combo_memory_value,
                R.id.combo_memory_unit,
                R.id.combo_memory_tank,
                R.id.combo_memory_wave,
                R.id.combo_memory_wave_static,
                metrics.ramUsedPercent,
                MetricKind.MEMORY,
                metrics,
                staticBitmaps,
                maxHeightDp
        );

        // The small layout binds its click and returns early, skipping every later field.
        if (isSmall) {
            bindRefreshClick(context, views, MetricKind.COMBO, appWidgetId);
            return views;
        } else {
            bindComboMetric(
                    views,
                    R.id.combo_storage_value,
                    R.id.combo_storage_unit,
                    R.id.combo_storage_tank,
                    R.id.combo_storage_wave,
                    R.id.combo_storage_wave_static,
                    metrics.storageUsedPercent,
                    MetricKind.STORAGE,
                    metrics,
                    staticBitmaps,
                    maxHeightDp
            );

            // The same fallback as the single CPU widget: NaN or negative load switches to the
            // frequency percent.
            double cpuPercent = metrics.cpuLoadPercent;

            if (!(cpuPercent >= 0.0)) {
                cpuPercent = metrics.cpuFreqPercent;
            }

            bindComboMetric(
                    views,
                    R.id.combo_cpu_value,
                    R.id.combo_cpu_unit,
                    R.id.combo_cpu_tank,
                    R.id.combo_cpu_wave,
                    R.id.combo_cpu_wave_static,
                    cpuPercent,
                    MetricKind.CPU,
                    metrics,
                    staticBitmaps,
                    maxHeightDp
            );

            // The same subtitle priority as the single battery widget: charging, then truncated
            // temperature, then not charging.
            views.setTextViewText(
                    R.id.combo_battery_subtitle,
                    metrics.isCharging
                            ? context.getString(R.string.widget_charging)
                            : metrics.batteryTemperatureCelsius != null
                            ? "" + (int) metrics.batteryTemperatureCelsius.doubleValue() + "°C"
                            : context.getString(R.string.widget_not_charging)
            );

            views.setTextViewText(
                    R.id.combo_storage_subtitle,
                    context.getString(
                            R.string.widget_free,
                            AppServices.formatGigabytes(metrics.storageFreeBytes)
                    )
            );

            views.setTextViewText(
                    R.id.combo_memory_subtitle,
                    "" + AppServices.formatGigabytes(metrics.ramUsedBytes)
                            + " / "
                            + AppServices.formatGigabytes(metrics.ramTotalBytes)
            );

            // Unlike the single CPU widget, only the current MHz is shown here, not current/max.
            views.setTextViewText(
                    R.id.combo_cpu_subtitle,
                    metrics.cpuMaxMhz > 0
                            ? "" + metrics.cpuCurMhz + " MHz"
                            : context.getString(R.string.widget_cores, metrics.cpuCoreCount)
            );

            // Network and the update line exist only in the large layout, which the layout id
            // check detects.
            if (isLarge) {
                views.setTextViewText(
                        R.id.combo_network_value,
                        AppServices.describeConnection(
                                metrics.networkType,
                                metrics.signalType
                        )
                );

                views.setTextViewText(
                        R.id.combo_network_subtitle,
                        formatNetworkDetail(context, metrics)
                );

                // The network tank is 4 dp shorter: 28 dp for the 32 dp spec and 48 dp for the 52
                // dp spec.
                applyGauge(
                        views,
                        R.id.combo_network_tank,
                        R.id.combo_network_wave,
                        R.id.combo_network_wave_static,
                        metrics.scoreFor(MetricKind.NETWORK) / 100.0f,
                        maxHeightDp - 4,
                        (Bitmap) staticBitmaps.get(MetricKind.NETWORK)
                );

                // Uses the same short time format as the single widgets, inserted into the
                // widget_updated string.
                updatedText = context.getString(
                        R.string.widget_updated,
                        DateFormat.getTimeInstance(3).format(new Date(metrics.updatedAtMs))
                );

                views.setTextViewText(R.id.combo_updated, updatedText);
            }
        }

        // Medium and large layouts reach this point; the small one already bound its click before
        // returning.
        bindRefreshClick(context, views, MetricKind.COMBO, appWidgetId);
        return views;
    }

    /**
     * Picks the first available network figure: latency, then signal strength, then a placeholder
     * text.
     */
    public static String formatNetworkDetail(Context context, DeviceStatusMetrics metrics) {
        // Zero latency counts as measured, so "0 ms" is possible; negative values mean no reading.
        if (metrics.latencyMs >= 0) {
            return metrics.latencyMs + " ms";
        }

        // Only values strictly between -200 and 0 dBm are shown, for example -85 gives "-85 dBm";
        // zero or out-of-range readings fall through.
        if (metrics.signalDbm < 0 && metrics.signalDbm > -200) {
            return metrics.signalDbm + " dBm";
        }

        // Used when neither latency nor signal strength is available.
        String collecting = context.getString(R.string.widget_collecting);

        return collecting;
    }

    /**
     * Maps each kind to the widget provider class that owns it; bindRefreshClick uses this to
     * address its broadcast.
     */
    public static Class providerFor(MetricKind metricKind) {
        switch (metricKind) {
            case COMBO:
                return DeviceStatusComboWidgetProvider.class;

            case BATTERY:
                return BatteryStatusWidgetProvider.class;

            case MEMORY:
                return MemoryStatusWidgetProvider.class;

            case STORAGE:
                return StorageStatusWidgetProvider.class;

            case CPU:
                return CpuStatusWidgetProvider.class;

            case NETWORK:
                return NetworkStatusWidgetProvider.class;

            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
