/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package features;

public class TelemetryFeatures {
    public static common.Feature[] ALL_FEATURES;
    public static common.Feature TELEMETRY_FEATURE;
}
