/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package app.update;

public class SettingsKeys {
    public app.core.ServiceConnector connector;
    public static app.logging.TaggedLogger logger;
}
