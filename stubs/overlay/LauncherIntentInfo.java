/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package overlay;

public class LauncherIntentInfo {
    public String componentName;
    public android.os.Bundle extras;
    public String flags;
    public android.content.Intent intent;
    public String mimeType;
    public boolean openInApp;
    public String packageName;
    public LaunchReporter reporter;
    public String url;
}
