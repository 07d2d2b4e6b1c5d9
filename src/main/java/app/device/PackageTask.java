/*
 * Kotlin Function0 that runs one package operation through a DiagnosticsHandler and returns its
 * result. Kind 0 diagnoses, kind 1 fixes, and any other kind resets the package's background
 * restrictions. The reset needs privileged access and a name matching the package pattern, and
 * otherwise returns a failure map with an error code and no steps. When allowed, it runs a series
 * of shell commands, records each outcome as a named step, and finishes with a fresh diagnosis.
 */
package app.device;

import com.google.android.gms.internal.ads.bn1;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import outlined.Outlines;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

/* Diagnoses a package, fixes it, or resets its background restrictions, chosen by kind. */
public final class PackageTask implements Function0 {

    /**
     * Accepts dot-separated segments of letters, digits and underscores. matches() requires the
     * whole name to fit, so empty segments, spaces and other punctuation are refused. Example:
     * a.b_c.d passes, but a..b and a.b;c do not.
     */
    private static final Pattern PACKAGE_NAME_PATTERN = Pattern.compile("[A-Za-z0-9_]+(\\.[A-Za-z0-9_]+)*");

    public final int kind;

    public final DiagnosticsHandler helper;

    public final String packageName;

    public PackageTask(DiagnosticsHandler helper, String packageName, int kind) {
        this.kind = kind;
        this.helper = helper;
        this.packageName = packageName;
    }

    private static boolean isPackageName(String name) {
        // A null name is rejected before the matcher runs.
        return name != null && PACKAGE_NAME_PATTERN.matcher(name).matches();
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return this.helper.diagnose(this.packageName);
            case 1:
                return this.helper.fixPackage(this.packageName);
            default:
                DiagnosticsHandler handler = this.helper;
                boolean privileged = handler.isPrivilegedAvailable();
                String packageName = this.packageName;
                Map map;
                // The error is no_access whenever privileged access is missing, even if the name
                // is also invalid. invalid_package_name appears only when access is present.
                if (!privileged || !isPackageName(packageName)) {
                    Pair[] pairs = new Pair[4];
                    Boolean success = Boolean.FALSE;
                    pairs[0] = new Pair("success", success);
                    pairs[1] = new Pair("packageName", packageName);
                    pairs[2] = new Pair("error", privileged ? "invalid_package_name" : "no_access");
                    pairs[3] = new Pair("steps", CollectionsKt.emptyList());
                    map = MapsKt.mapOf(pairs);
                } else {
                    // A uid of 0 or below turns off both uid-based commands below.
                    int uid = handler.getAppUid(packageName);
                    ArrayList steps = new ArrayList<>();
                    // Each step records only whether its command succeeded. A failed step does not
                    // stop later ones, and success in the returned map stays true regardless.
                    steps.add(DiagnosticsHandler.buildStep("deviceidle_remove", handler.shellSucceeds("dumpsys deviceidle whitelist -".concat(packageName))));
                    steps.add(DiagnosticsHandler.buildStep("appops_run_in_background_reset",
                            handler.shellSucceeds("cmd appops set " + packageName + " RUN_IN_BACKGROUND default")));
                    steps.add(DiagnosticsHandler.buildStep("appops_run_any_in_background_reset",
                            handler.shellSucceeds("cmd appops set " + packageName + " RUN_ANY_IN_BACKGROUND default")));
                    ArrayList autoStartCommands = CollectionsKt.arrayListOf(new String[]{Outlines.concat(new StringBuilder("cmd appops set "), packageName,
                            " 10008 default"), bn1.m("cmd appops set ", packageName, " AUTO_START default")});
                    boolean autoStartReset = false;
                    if (uid > 0) {
                        // Inserted at index 0, so the uid form runs before the two package-based
                        // commands.
                        autoStartCommands.add(0, "cmd appops set --uid " + uid + " 10008 default");
                    }
                    // Every command runs; the step succeeds if any of them did.
                    int size = autoStartCommands.size();
                    int index = 0;
                    while (index < size) {
                        Object command = autoStartCommands.get(index);
                        index++;
                        if (handler.shellSucceeds((String) command)) {
                            autoStartReset = true;
                        }
                    }
                    steps.add(DiagnosticsHandler.buildStep("appops_auto_start_reset", autoStartReset));
                    // This step exists only with a positive uid, so the steps list holds 4 or 5
                    // entries.
                    if (uid > 0) {
                        steps.add(DiagnosticsHandler.buildStep("data_saver_remove",
                                handler.shellSucceeds("cmd netpolicy remove restrict-background-whitelist " + uid)));
                    }
                    Pair[] pairs = new Pair[4];
                    Boolean success = Boolean.TRUE;
                    pairs[0] = new Pair("success", success);
                    pairs[1] = new Pair("packageName", packageName);
                    pairs[2] = new Pair("steps", steps);
                    // Runs after every step, so the diagnosis reflects the state after the reset.
                    Map diagnosis = handler.diagnose(packageName);
                    pairs[3] = new Pair("diagnosis", diagnosis);
                    map = MapsKt.mapOf(pairs);
                }
                return map;
        }
    }
}
