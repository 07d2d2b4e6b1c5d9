/*
 * Carries out one package-management action for one package through a DebloatHandler. Actions 0
 * and 1 uninstall or restore the package for user 0 with a single pm command and return whatever
 * shell.run gives. Actions 2 and 3 disable or enable it through a binder attempt and then a fixed
 * list of pm and cmd fallbacks. Those two return a map with "success" and "output", plus "error"
 * on failure. Any other action runs packageName itself as a shell command. Package names are
 * single-quoted before they are put into a command.
 */
package app.device;

import android.util.Log;

import com.google.android.gms.internal.ads.bn1;

import java.util.Collections;
import java.util.Iterator;

import functions.Task;
import helpers.DebloatHandler;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class PackageToggleTask implements Task {
    public final DebloatHandler shell;
    /**
     * Holds the package id for actions 0 to 3, but the whole shell command for any other action.
     */
    public final String packageName;

    // 0 uninstall, 1 reinstall, 2 disable, 3 enable, otherwise run packageName as a shell command
    public final int action;

    /**
     * Wraps the value in single quotes and rewrites each embedded quote as '\'' (close, escaped
     * quote, reopen), so a'b becomes 'a'\''b' and the shell sees one literal word; a null value
     * becomes 'null'.
     */
    private static String shellQuote(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    public PackageToggleTask(DebloatHandler shellRunner, String packageName, int action) {
        this.shell = shellRunner;
        this.packageName = packageName;
        this.action = action;
    }

    @Override
    public final Object call() {
        String command;
        String message;
        ShellResult commandResult;
        switch (this.action) {
            case 0:
                command = "pm uninstall --user 0 ".concat(shellQuote(this.packageName));
                // The runner's result is returned unchanged, unlike actions 2 and 3, which build
                // their own maps.
                return shell.run(command);
            case 1:
                command = "pm install-existing --user 0 ".concat(shellQuote(this.packageName));
                return shell.run(command);
            case 2:
                DebloatHandler disableRunner = this.shell;
                String disableTarget = this.packageName;
                // Try the binder route first, then fall back to the shell commands one by one
                if (disableRunner.applyViaBinder(disableTarget, false) && disableRunner.isDisabled(disableTarget)) {
                    return MapsKt.mapOf(new Pair("success", Boolean.TRUE), new Pair("output", "disabled via binder"));
                }
                String quotedDisableTarget = shellQuote(disableTarget);
                // Commands are tried in this order and the first one that both is accepted and
                // leaves the package disabled ends the loop.
                Iterator disableCommands = CollectionsKt.listOf(new String[]{"pm disable-user --user 0 ".concat(quotedDisableTarget), "pm disable-user ".concat(quotedDisableTarget), bn1.m("cmd package set-enabled --user 0 ", quotedDisableTarget, " disabled-user"), "pm disable --user 0 ".concat(quotedDisableTarget), "cmd package disable-user --user 0 ".concat(quotedDisableTarget)}).iterator();
                String disableOutput = "";
                while (disableCommands.hasNext()) {
                    String disableCommand = (String) disableCommands.next();
                    try {
                        ShellResult disableResult = disableRunner.runShell(disableCommand);
                        disableOutput = disableResult.output;
                        // Success needs two things: the command was accepted (isSuccessful on exit
                        // code and output, or "new state:" in the output, case-insensitive), and
                        // the state is confirmed (isDisabled, or "disabled" in the output). For
                        // example, exit 0 with "new state: disabled-user" passes both.
                        if ((DebloatHandler.isSuccessful(disableResult.exitCode, disableOutput) || StringsKt.contains(disableResult.output, "new state:", true)) && (disableRunner.isDisabled(disableTarget) || StringsKt.contains(disableResult.output, "disabled", true))) {
                            return MapsKt.mapOf(new Pair("success", Boolean.TRUE), new Pair("output", disableResult.output));
                        }
                    } catch (Exception e) {
                        // An exception ends only this attempt; its message, or "unknown error", is
                        // kept so the last attempt's text is what gets reported.
                        disableOutput = e.getMessage();
                        if (disableOutput == null) {
                            disableOutput = "unknown error";
                        }
                        Log.w("DebloatHandler", "disable attempt failed: " + disableCommand + " — " + disableOutput);
                    }
                }
                // A final state check catches a command that took effect even though its output
                // matched neither test.
                if (disableRunner.isDisabled(disableTarget)) {
                    Pair disabledEntry = new Pair("success", Boolean.TRUE);
                    if (StringsKt.isBlank(disableOutput)) {
                        message = "disabled";
                    } else {
                        message = disableOutput;
                    }
                    return MapsKt.mapOf(disabledEntry, new Pair("output", message));
                }
                // On failure "output" keeps the raw last text, even when blank, while "error"
                // falls back to "Disable failed".
                Pair disableFailedEntry = new Pair("success", Boolean.FALSE);
                Pair disableOutputEntry = new Pair("output", disableOutput);
                if (StringsKt.isBlank(disableOutput)) {
                    message = "Disable failed";
                } else {
                    message = disableOutput;
                }
                return MapsKt.mapOf(disableFailedEntry, disableOutputEntry, new Pair("error", message));
            case 3:
                DebloatHandler enableRunner = this.shell;
                String enableTarget = this.packageName;
                // Try the binder route first, then fall back to the shell commands one by one
                if (enableRunner.applyViaBinder(enableTarget, true) && !enableRunner.isDisabled(enableTarget)) {
                    return MapsKt.mapOf(new Pair("success", Boolean.TRUE), new Pair("output", "enabled via binder"));
                }
                String quotedEnableTarget = shellQuote(enableTarget);
                Iterator enableCommands = CollectionsKt.listOf(new String[]{"pm enable --user 0 ".concat(quotedEnableTarget), "pm enable ".concat(quotedEnableTarget), bn1.m("cmd package set-enabled --user 0 ", quotedEnableTarget, " enabled"), "cmd package enable --user 0 ".concat(quotedEnableTarget)}).iterator();
                String enableOutput = "";
                while (enableCommands.hasNext()) {
                    String enableCommand = (String) enableCommands.next();
                    try {
                        ShellResult enableResult = enableRunner.runShell(enableCommand);
                        enableOutput = enableResult.output;
                        // Same two-part test as disable, with the state confirmed by !isDisabled
                        // or by "enabled" in the output.
                        if ((DebloatHandler.isSuccessful(enableResult.exitCode, enableOutput) || StringsKt.contains(enableResult.output, "new state:", true)) && (!enableRunner.isDisabled(enableTarget) || StringsKt.contains(enableResult.output, "enabled", true))) {
                            return MapsKt.mapOf(new Pair("success", Boolean.TRUE), new Pair("output", enableResult.output));
                        }
                    } catch (Exception e) {
                        enableOutput = e.getMessage();
                        if (enableOutput == null) {
                            enableOutput = "unknown error";
                        }
                        Log.w("DebloatHandler", "enable attempt failed: " + enableCommand + " — " + enableOutput);
                    }
                }
                if (!enableRunner.isDisabled(enableTarget)) {
                    Pair enabledEntry = new Pair("success", Boolean.TRUE);
                    if (StringsKt.isBlank(enableOutput)) {
                        // Here the fallback overwrites enableOutput itself, so a blank result is
                        // reported as "enabled".
                        enableOutput = "enabled";
                    }
                    return MapsKt.mapOf(enabledEntry, new Pair("output", enableOutput));
                }
                Pair enableFailedEntry = new Pair("success", Boolean.FALSE);
                Pair enableOutputEntry = new Pair("output", enableOutput);
                if (StringsKt.isBlank(enableOutput)) {
                    // enableOutputEntry was already built from the blank text, so "output" stays
                    // blank and only "error" becomes "Enable failed".
                    enableOutput = "Enable failed";
                }
                return MapsKt.mapOf(enableFailedEntry, enableOutputEntry, new Pair("error", enableOutput));
            default:
                // packageName is run unquoted as a complete command and only its output is
                // returned; the exit code is dropped.
                commandResult = shell.runShell(packageName);
                return Collections.singletonMap("output", commandResult.output);
        }
    }
}
