/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package sqlitehelper;

public class HelperConfig {
    public Object allowDataLoss;
    public Object callback;
    public android.content.Context context;
    public String name;
    public boolean useNoBackupDirectory;
    public boolean writeAheadLoggingEnabled;
}
