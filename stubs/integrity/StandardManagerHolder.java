/* Stand-in: holds the process-wide standard integrity component (renamed). */
package integrity;

public final class StandardManagerHolder {
    public static StandardComponent instance;

    private StandardManagerHolder() {
    }
}
