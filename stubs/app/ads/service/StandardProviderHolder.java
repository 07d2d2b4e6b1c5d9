/* Stand-in: the standard request's verdict opt-out (renamed); none is opted out. */
package app.ads.service;

public final class StandardProviderHolder {
    public static final StandardProviderHolder instance = new StandardProviderHolder();

    private StandardProviderHolder() {
    }
}
