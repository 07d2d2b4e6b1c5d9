/*
 * Works through a SecureSettingsChannel in one of two modes chosen by kind. Kind 0 tries to drop
 * the app's own WRITE_SECURE_SETTINGS grant with a shell "pm revoke". It returns whether the grant
 * is gone and whether it is still held. Any other kind reads Android system properties from
 * getprop output, using the channel's shell when it has access and otherwise running getprop in
 * the app's own process. It parses each "[key]: [value]" line into a key/value map and returns
 * them sorted case-insensitively by key.
 */
package app.device;

import com.google.android.gms.internal.ads.cl0;

import functions.Task;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import logging.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShellPropertyReader implements Task {

    public final int kind;
    public final SecureSettingsChannel host;

    public ShellPropertyReader(SecureSettingsChannel host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 0: {
                SecureSettingsChannel host = this.host;
                boolean success;
                // If the permission is not held there is nothing to revoke, and success is
                // reported as true without running a command.
                if (host.hasAppWriteSecurePermission()) {
                    if (!host.hasShellAccess()) {
                        // Without shell access the job logs an error and returns null instead of a
                        // map.
                        Logger.error("Shizuku, Root veya Kablosuz ADB gerekli");
                        return null;
                    }

                    String command1 = "pm revoke " + host.activity.getPackageName() + " android.permission.WRITE_SECURE_SETTINGS";
                    host.runShellCommand(command1);
                    // Success is judged by checking the permission again after the command, not by
                    // reading the command's output.
                    success = !host.hasAppWriteSecurePermission();
                } else {
                    success = true;
                }

                // stillGranted is read with a fresh check here, after any revoke attempt.
                return MapsKt.mapOf(new Pair("success", success), new Pair("stillGranted", host.hasAppWriteSecurePermission()));
            }
            default: {
                SecureSettingsChannel host = this.host;
                String output;
                if (host.hasShellAccess()) {
                    output = host.runShellCommand("getprop");
                } else {
                    // If the process fails to start or read, the output becomes empty. That parses
                    // to an empty list rather than throwing.
                    Process process = null;
                    try {
                        Charset charset = Charsets.UTF_8;
                        process = Runtime.getRuntime().exec(new String[]{"getprop"});
                        InputStreamReader inputReader = new InputStreamReader(process.getInputStream(), charset);
                        // readText reads until the end of the stream, so this waits until getprop
                        // closes its output.
                        output = TextStreamsKt.readText(new BufferedReader(inputReader, 8192));
                    } catch (Exception e) {
                        output = "";
                    } finally {
                        // Destroying the process also closes its streams.
                        if (process != null) process.destroy();
                    }
                }


                ArrayList result = new ArrayList();
                // Group 1 is the key between the first brackets and cannot contain ']'. Group 2 is
                // greedy up to the last ']', so "[ro.build.type]: [user]" gives "ro.build.type"
                // and "user", and "[a]: [x]y]" gives value "x]y".
                Pattern pattern = Pattern.compile("^\\[([^\\]]+)]:\\s*\\[(.*)]$");
                pattern.getClass();
                Iterator iterator = StringsKt.lines(output).iterator();

                // The outer loop body runs once: it returns as soon as the inner loop has used up
                // all lines.
                while (true) {
                    while (iterator.hasNext()) {
                        // Lines are trimmed first because the pattern is anchored with ^ and $. A
                        // trailing carriage return or leading spaces would otherwise stop the
                        // match.
                        String line = StringsKt.trim((String) iterator.next()).toString();
                        line.getClass();
                        Matcher matcher = pattern.matcher(line);
                        matcher.getClass();
                        // Lines that do not match, such as blank lines, are skipped. Groups 1 and
                        // 2 of a match become the key and the value.
                        cl0 matchResult = !matcher.matches() ? null : new cl0(matcher, line);
                        if (matchResult == null) {
                            continue;
                        }

                        result.add(MapsKt.mapOf(new Pair("key", matchResult.h().get(1)), new Pair("value", matchResult.h().get(2))));
                    }

                    // Comparator kind 9 orders rows by lower-cased key, with null keys first.
                    return CollectionsKt.sortedWith(result, new SortKeyComparator(9));
                }
            }
        }
    }
}
