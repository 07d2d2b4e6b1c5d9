/* Stand-in: holds the process-wide classic integrity component (renamed). */
package integrity;

public final class ClassicManagerHolder {
    public static ClassicComponent instance;

    private ClassicManagerHolder() {
    }
}
