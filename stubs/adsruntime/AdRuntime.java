/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package adsruntime;

public class AdRuntime {
    public app.device2.AppServices appServices;
    public adslog.AdLogger errorReporter;
    public static AdRuntime instance;
    public adsutil.ShellRunner shellRunner;
}
