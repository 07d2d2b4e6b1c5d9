/*
 * Picks a privileged channel to install an APK, and caches the list of installed apps as JSON.
 * installApk first tries to export the APK to a public Downloads/getConf folder: through
 * MediaStore on API 29+, otherwise by a direct file copy, pruning "name (n).apk" copies with
 * deleteDuplicateApks. It then refuses version downgrades. After that it tries channels in order:
 * Shizuku (staging the APK in /data/local/tmp, else piping it into pm install -S), then root
 * through su, then an ADB connection from DeviceInfo. Every outcome is packed by
 * buildInstallResult. On the app-list side, queryInstalledApps builds per-app maps,
 * saveAppListCache writes them with a meta file, and loadCachedAppList accepts them only while
 * that meta still matches the device and the user-app mode.
 */
package app.device;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;

import com.obrato.MainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import logging.LogUtils;
import logging.Logger;
import results.ResultMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rikka.shizuku.Shizuku;
import rikka.shizuku.ShizukuBinderWrapper;
import rikka.shizuku.SystemServiceHelper;

/**
 * Holds only static helpers; being abstract, it is never instantiated.
 */
public abstract class ApkInstaller {

    /**
     * Converts a JSON object into an insertion-ordered map. An array value becomes an ArrayList
     * built by recursing into each element, so every array element must be an object, or
     * getJSONObject throws JSONException. Nested objects that are not inside an array stay
     * JSONObject values, and JSON null stays JSONObject.NULL.
     */
    public static LinkedHashMap jsonObjectToMap(JSONObject json) throws JSONException {
        LinkedHashMap result = new LinkedHashMap();
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = json.get(key);
            if (value instanceof JSONArray) {
                ArrayList list = new ArrayList();
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    list.add(jsonObjectToMap(array.getJSONObject(i)));
                }
                value = list;
            }
            result.put(key, value);
        }
        return result;
    }

    /**
     * Writes source into the MediaStore Downloads collection under Download/getConf/ and returns a
     * File that path-based code can read. It reuses an existing row with the same display name, so
     * repeated exports overwrite one entry instead of adding "name (1).apk" entries. It returns
     * null when no row can be created or no non-empty file is visible afterwards. Any throwable is
     * rethrown unchecked through sneakyThrow.
     */
    public static File copyApkToDownloads(Context context, File source) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri collection = MediaStore.Downloads.getContentUri("external_primary");
            String relativePath = Environment.DIRECTORY_DOWNLOADS + "/getConf/";
            String fileName = source.getName();
            Uri existingUri = null;

            // The lookup for an existing row is attempted only on API 29+. A failed query is
            // logged and treated as "no existing row", so a new entry is inserted instead.
            if (Build.VERSION.SDK_INT >= 29) {
                try {
                    ContentResolver lookupResolver = context.getContentResolver();
                    Uri lookupCollection = MediaStore.Downloads.getContentUri("external_primary");
                    // The LIKE pattern matches any relative path containing Download/getConf.
                    // Sorting by date_modified DESC makes moveToFirst pick the most recently
                    // changed match when several rows share the name.
                    Cursor cursor = lookupResolver.query(lookupCollection, new String[]{"_id", "_display_name"}, "relative_path LIKE ? AND _display_name=?", new String[]{"%Download/getConf%", fileName}, "date_modified DESC");
                    if (cursor != null) {
                        Uri foundUri = null;
                        try {
                            if (cursor.moveToFirst()) {
                                foundUri = ContentUris.withAppendedId(lookupCollection, cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                            }
                        } catch (Throwable readError) {
                            // closeFinally closes the cursor while keeping readError as the
                            // primary exception, in the way Kotlin's use block does.
                            CloseableKt.closeFinally(cursor, readError);
                            throw readError;
                        }
                        cursor.close();
                        existingUri = foundUri;
                    }
                } catch (Exception lookupError) {
                    Log.w("ApkInstaller", "MediaStore lookup failed for " + fileName, lookupError);
                }
            }

            // Only a row inserted by this call has its pending flag cleared and is deleted on
            // failure; a reused existing row is never deleted here.
            boolean createdNew = false;
            Uri targetUri;
            if (existingUri != null) {
                Log.i("ApkInstaller", "Overwriting MediaStore APK " + fileName + " uri=" + existingUri);
                targetUri = existingUri;
            } else {
                ContentValues values = new ContentValues();
                values.put("_display_name", fileName);
                values.put("mime_type", "application/vnd.android.package-archive");
                values.put("relative_path", relativePath);
                // is_pending = 1 keeps the new row hidden from other apps until the bytes are
                // written; it is cleared after the copy succeeds.
                values.put("is_pending", 1);
                targetUri = resolver.insert(collection, values);
                if (targetUri == null) {
                    Logger.error("MediaStore APK kaydı oluşturulamadı");
                    return null;
                }
                createdNew = true;
                Log.i("ApkInstaller", "Inserted MediaStore APK " + fileName + " uri=" + targetUri);
            }

            try {
                OutputStream outputStream;
                try {
                    // Mode "wt" truncates, so a shorter APK leaves no trailing bytes from the old
                    // content. If a provider rejects that mode, plain "w" is tried instead.
                    outputStream = resolver.openOutputStream(targetUri, "wt");
                } catch (Exception truncateEx) {
                    outputStream = resolver.openOutputStream(targetUri, "w");
                }
                if (outputStream != null) {
                    try {
                        FileInputStream inputStream = new FileInputStream(source);
                        try {
                            ByteStreamsKt.copyTo(inputStream, outputStream, 8192);
                        } catch (Throwable copyFailure) {
                            CloseableKt.closeFinally(inputStream, copyFailure);
                            throw copyFailure;
                        }
                        inputStream.close();
                    } catch (Throwable streamFailure) {
                        CloseableKt.closeFinally(outputStream, streamFailure);
                        throw streamFailure;
                    }
                    outputStream.close();
                    // A reused row was never marked pending by this call, so only newly inserted
                    // rows need the update.
                    if (createdNew) {
                        ContentValues pendingOff = new ContentValues();
                        pendingOff.put("is_pending", 0);
                        resolver.update(targetUri, pendingOff, null, null);
                    }
                } else {
                    throw new IOException("MediaStore çıktı akışı açılamadı");
                }
            } catch (Exception writeFailure) {
                // Removing the freshly inserted row keeps an empty pending entry from lingering.
                // Delete errors are swallowed so the original write failure is the one rethrown.
                if (createdNew) {
                    try {
                        resolver.delete(targetUri, null, null);
                    } catch (Exception ignored) {
                    }
                }
                throw writeFailure;
            }

            // The conventional public path is checked first; a zero-length file counts as absent.
            File publicFile = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "getConf"), fileName);
            if (publicFile.exists() && publicFile.length() > 0) {
                Log.i("ApkInstaller", "Wrote public APK via MediaStore " + publicFile.getAbsolutePath() + " size=" + publicFile.length());
                return publicFile;
            }

            // Fall back to the file path MediaStore reports for the entry
            String dataPath = null;
            // Any query error leaves dataPath null, and the code falls through to the remaining
            // checks.
            try {
                Cursor dataCursor = context.getContentResolver().query(targetUri, new String[]{"_data"}, null, null, null);
                if (dataCursor != null) {
                    String foundPath = null;
                    try {
                        if (dataCursor.moveToFirst()) {
                            int columnIndex = dataCursor.getColumnIndex("_data");
                            if (columnIndex >= 0) {
                                foundPath = dataCursor.getString(columnIndex);
                            }
                        }
                    } catch (Throwable readError) {
                        CloseableKt.closeFinally(dataCursor, readError);
                        throw readError;
                    }
                    dataCursor.close();
                    dataPath = foundPath;
                }
            } catch (Exception ignored) {
            }

            // A blank or missing _data value is skipped, as is a file that does not exist or is
            // empty.
            if (dataPath != null && !StringsKt.isBlank(dataPath)) {
                File mapped = new File(dataPath);
                if (mapped.exists() && mapped.length() > 0) {
                    return mapped;
                }
            }

            if (publicFile.exists() && publicFile.length() > 0) {
                return publicFile;
            }

            Logger.error(LogUtils.concat("MediaStore yazımı sonrası APK görünmüyor: ", publicFile.getAbsolutePath()));
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Ensures that a non-empty copy of source exists at Download/getConf/<name>, and returns it.
     * It returns null when the source is missing or empty, or when the copy vanishes after the
     * final cleanup. It throws an IOException when neither MediaStore nor the direct copy produced
     * a file. Duplicate "name (n)" copies are pruned on every successful path.
     */
    public static File exportPublicApk(Context context, File source) {
        try {
            // Precondition: a missing or zero-length source returns null before any storage is
            // touched.
            if (!source.exists() || source.length() <= 0) {
                Logger.error(LogUtils.concat("Kaynak APK yok veya boş: ", source.getAbsolutePath()));
                return null;
            }

            File downloadsDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "getConf");
            File downloadsFile = new File(downloadsDir, source.getName());
            // Example: a source already at <Downloads>/getConf/app.apk compares equal to
            // downloadsFile, so no copy is made and only the duplicate cleanup runs.
            if (Intrinsics.areEqual(downloadsFile.getAbsolutePath(), source.getAbsolutePath())
                    && downloadsFile.length() > 0) {
                Log.i("ApkInstaller", "Source already public " + downloadsFile.getAbsolutePath() + " size=" + downloadsFile.length());
                deleteDuplicateApks(context, downloadsDir, source.getName());
                return downloadsFile;
            }

            // lastError keeps the latest failure so that the final IOException can carry its
            // message. A direct-copy error replaces an earlier MediaStore error.
            Exception lastError = null;
            if (Build.VERSION.SDK_INT >= 29) {
                try {
                    // The MediaStore result is returned only if it is non-empty. Otherwise the
                    // conventional path is checked, and if that is empty too, the direct copy
                    // below still runs.
                    File mediaStoreFile = copyApkToDownloads(context, source);
                    deleteDuplicateApks(context, downloadsDir, source.getName());
                    if (mediaStoreFile.exists() && mediaStoreFile.length() > 0) {
                        return mediaStoreFile;
                    }
                    if (downloadsFile.exists() && downloadsFile.length() > 0) {
                        return downloadsFile;
                    }
                    Log.w("ApkInstaller", "MediaStore wrote APK but File path empty: " + downloadsFile.getAbsolutePath());
                } catch (Exception mediaError) {
                    lastError = mediaError;
                    Log.w("ApkInstaller", "MediaStore public APK write failed", mediaError);
                }
            }

            // The direct copy runs below API 29, and on API 29+ whenever the MediaStore route
            // returned nothing usable.
            try {
                if (!downloadsDir.exists()) {
                    downloadsDir.mkdirs();
                }
                // overwrite = true replaces any stale file with the same name.
                FilesKt.copyTo(source, downloadsFile, true, 8192);
                Log.i("ApkInstaller", "Wrote public APK via File " + downloadsFile.getAbsolutePath() + " size=" + downloadsFile.length());
            } catch (Exception fileError) {
                lastError = fileError;
                Log.w("ApkInstaller", "File public APK write failed", fileError);
            }

            if (!downloadsFile.exists() || downloadsFile.length() <= 0) {
                // Falls back to a fixed hint when no error was recorded or the recorded error has
                // no message.
                String reason = lastError != null && lastError.getMessage() != null
                        ? lastError.getMessage()
                        : "Depolama iznini kontrol edin.";
                throw new IOException("APK İndirilenler/getConf klasörüne kopyalanamadı. " + reason);
            }

            deleteDuplicateApks(context, downloadsDir, source.getName());
            try {
                // scanFile is asynchronous, and with a null callback its completion is not
                // awaited. Scan errors are only logged, because the file itself already exists.
                MediaScannerConnection.scanFile(context, new String[]{downloadsFile.getAbsolutePath()},
                        new String[]{"application/vnd.android.package-archive"}, null);
            } catch (Exception scanError) {
                LogUtils.log("MediaScanner scan failed: ", scanError.getMessage(), "ApkInstaller");
            }

            deleteDuplicateApks(context, downloadsDir, source.getName());
            // Re-checked after the second cleanup pass, so null is returned instead of a path that
            // no longer holds data.
            if (!downloadsFile.exists() || downloadsFile.length() <= 0) {
                Logger.error("APK public klasörde kayboldu. Tekrar Güncelle’ye basıp indirin.");
                return null;
            }
            return downloadsFile;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Prunes duplicates of canonicalFileName in two passes. The file pass deletes regular files in
     * downloadsDir whose names match the "base (n).apk" pattern; delete failures pass silently. On
     * API 29+, the MediaStore pass also goes through rows under Download/getConf, keeps the first
     * row whose name equals the canonical name ignoring case, and deletes the later such rows and
     * every pattern match. MediaStore errors are logged and never thrown.
     */
    public static void deleteDuplicateApks(Context context, File downloadsDir, String canonicalFileName) {
        File[] files = downloadsDir.listFiles();
        if (files != null) {
            for (File item : files) {
                // Example with canonical "app.apk": "app (1).apk" is deleted, while "app.apk",
                // "App.apk" (isDuplicateApkName rejects case-insensitive equals) and "other.apk"
                // are kept.
                if (item.isFile() && !Intrinsics.areEqual(item.getName(), canonicalFileName)
                        && isDuplicateApkName(canonicalFileName, item.getName())) {
                    if (item.delete()) {
                        Log.i("ApkInstaller", "Deleted duplicate public APK " + item.getName());
                    }
                }
            }
        }

        if (Build.VERSION.SDK_INT >= 29) {
            try {
                ContentResolver contentResolver = context.getContentResolver();
                Uri collection = MediaStore.Downloads.getContentUri("external_primary");
                // The sort order is null, so which exact-name row counts as "first" depends on the
                // provider's row order.
                Cursor cursor = contentResolver.query(collection,
                        new String[]{"_id", "_display_name"},
                        "relative_path LIKE ?",
                        new String[]{"%Download/getConf%"},
                        null);
                if (cursor != null) {
                    try {
                        int idColumn = cursor.getColumnIndexOrThrow("_id");
                        int nameColumn = cursor.getColumnIndexOrThrow("_display_name");
                        // The first entry with the exact name is kept, every other match is removed
                        boolean keptCanonical = false;
                        while (cursor.moveToNext()) {
                            String name = cursor.getString(nameColumn);
                            if (name == null) {
                                continue;
                            }
                            // This pass compares the canonical name ignoring case, whereas the
                            // file pass above compares names exactly before calling
                            // isDuplicateApkName.
                            boolean isCanonical = name.equalsIgnoreCase(canonicalFileName);
                            boolean isDuplicate = isDuplicateApkName(canonicalFileName, name);
                            if (!isCanonical && !isDuplicate) {
                                continue;
                            }
                            if (isCanonical && !keptCanonical) {
                                keptCanonical = true;
                                continue;
                            }
                            long id = cursor.getLong(idColumn);
                            Uri itemUri = ContentUris.withAppendedId(collection, id);
                            contentResolver.delete(itemUri, null, null);
                            Log.i("ApkInstaller", "Deleted MediaStore entry " + name + " id=" + id);
                        }
                    } catch (Throwable cleanupError) {
                        CloseableKt.closeFinally(cursor, cleanupError);
                        throw cleanupError;
                    }
                    cursor.close();
                }
            } catch (Exception mediaError) {
                Log.w("ApkInstaller", "MediaStore cleanup failed", mediaError);
            }
        }
    }

    /**
     * Decides whether candidateFileName is a numbered copy of canonicalFileName. A name equal to
     * the canonical one ignoring case is never a duplicate, and the candidate must end in .apk in
     * any case. Example: canonical "update.apk" with candidate "update (2).apk" gives bases
     * "update" and "update (2)", which match; "update(2).APK" matches as well; "update-2.apk" and
     * "update (2) (3).apk" do not.
     */
    public static boolean isDuplicateApkName(String canonicalFileName, String candidateFileName) {
        if (candidateFileName.equalsIgnoreCase(canonicalFileName)) {
            return false;
        }
        if (!StringsKt.endsWith(candidateFileName, ".apk", true)) {
            return false;
        }
        // Only the exact suffixes ".apk" and ".APK" are stripped, so a mixed-case suffix such as
        // ".Apk" stays part of the base.
        String canonicalBase = StringsKt.removeSuffix(StringsKt.removeSuffix(canonicalFileName, ".apk"), ".APK");
        String candidateBase = StringsKt.removeSuffix(StringsKt.removeSuffix(candidateFileName, ".apk"), ".APK");
        // Pattern.quote makes regex characters in a name, such as "+" or ".", match literally.
        String escapedCanonical = Pattern.quote(canonicalBase);
        // Matches copies such as "name (1)" or "name（2）"
        Pattern duplicatePattern = Pattern.compile("^" + escapedCanonical + "\\s*[\\(（]\\d+[\\)）]$", 66);
        // matches() requires the whole base to fit, so extra text before or after the number
        // rejects the candidate.
        return duplicatePattern.matcher(candidateBase).matches();
    }

    /**
     * Fetches the "package" system service binder through Shizuku's SystemServiceHelper and wraps
     * it in a ShizukuBinderWrapper, so calls are forwarded through the Shizuku service. It then
     * reflectively calls IPackageManager.Stub.asInterface to get a proxy object. Any failure,
     * including reflection errors, is logged and returns null.
     */
    public static Object getPackageManagerService() {
        try {
            IBinder binder = SystemServiceHelper.getSystemService("package");
            return Class.forName("android.content.pm.IPackageManager$Stub").getMethod("asInterface", IBinder.class).invoke(null, new ShizukuBinderWrapper(binder));
        } catch (Exception error) {
            LogUtils.log("IPackageManager asInterface failed: ", error.getMessage(), "ShizukuManager");
            return null;
        }
    }

    /**
     * Builds a pm install command for a path. Each single quote is rewritten as '\'' (close the
     * quote, add an escaped quote, reopen), so for example /a/it's.apk becomes '/a/it'\''s.apk'
     * and stays one shell word. The -r, -d and -t flags allow replacing, downgrading and test
     * packages; API 34+ adds the low-target-SDK bypass flag.
     */
    public static String buildInstallCommand(String apkPath) {
        String escapedPath = StringsKt.replace(apkPath, "'", "'\\''", false);
        StringBuilder command = new StringBuilder("pm install -r -d -t");
        if (Build.VERSION.SDK_INT >= 34) {
            command.append(" --bypass-low-target-sdk-block");
        }
        command.append(" '").append(escapedPath).append("'");
        return command.toString();
    }

    /**
     * Runs a shell command through ProcessLauncher and returns its exit code with trimmed output.
     * It returns null when the Shizuku binder does not answer a ping. It throws SecurityException
     * when the permission is not granted, or when checking it throws. The process is destroyed in
     * every case.
     */
    public static ShellResult runShizukuCommand(String command) {
        try {
            if (!Shizuku.pingBinder()) {
                Logger.error("Shizuku binder not available");
                return null;
            }
            boolean permitted;
            try {
                // A failing permission check is treated the same as a refusal.
                permitted = Shizuku.checkSelfPermission() == PackageManager.PERMISSION_GRANTED;
            } catch (Exception permissionError) {
                permitted = false;
            }
            if (!permitted) {
                throw new SecurityException("Shizuku permission not granted");
            }

            // Standard error goes into standard output, so a full error pipe cannot stall the
            // command while its output is read.
            Process process = ProcessLauncher.startShellProcess(new String[]{"sh", "-c", "exec 2>&1; " + command});
            try {
                // Standard output is read to its end before waitFor, so the process cannot block
                // on a full output pipe. Because of the 2>&1 redirect, the error stream adds
                // nothing in practice.
                String output = StringsKt.trim(
                        TextStreamsKt.readText(new BufferedReader(new InputStreamReader(process.getInputStream(), Charsets.UTF_8), 8192))
                                .concat(TextStreamsKt.readText(new BufferedReader(new InputStreamReader(process.getErrorStream(), Charsets.UTF_8), 8192)))
                ).toString();
                int exitCode = process.waitFor();
                Log.d("ShizukuManager", "Shizuku [" + command + "] exit=" + exitCode + " → " + output);
                return new ShellResult(exitCode, output);
            } finally {
                process.destroy();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same shape as runShizukuCommand, but through su -c, and without the binder and permission
     * preconditions. IO errors and interruptions are rethrown unchecked.
     */
    public static ShellResult runSuCommand(String command) {
        try {
            // Standard error goes into standard output, as for Shizuku above.
            Process process = new ProcessBuilder("su", "-c", command).redirectErrorStream(true).start();
            try {
                // With redirectErrorStream(true), getErrorStream yields an empty stream, so the
                // concatenation contributes nothing.
                String output = StringsKt.trim(
                        TextStreamsKt.readText(new BufferedReader(new InputStreamReader(process.getInputStream(), Charsets.UTF_8), 8192))
                                .concat(TextStreamsKt.readText(new BufferedReader(new InputStreamReader(process.getErrorStream(), Charsets.UTF_8), 8192)))
                ).toString();
                int exitCode = process.waitFor();
                Log.d("ShizukuManager", "Root [" + command + "] exit=" + exitCode + " → " + output);
                return new ShellResult(exitCode, output);
            } finally {
                process.destroy();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Streams apkFile into the standard input of a process running pm install -S <size>, then
     * classifies the result. The caller hands over the process, and it is destroyed here in every
     * case. Stream, IO or wait errors become a failed result rather than an exception.
     */
    public static PmInstallResult pipeApkToInstall(Process process, File apkFile, String methodName) {
        try {
            PmInstallResult result;
            try {
                FileInputStream inputStream = new FileInputStream(apkFile);
                try {
                    OutputStream outputStream = process.getOutputStream();
                    try {
                        ByteStreamsKt.copyTo(inputStream, outputStream, 8192);
                        outputStream.flush();
                    } catch (Throwable copyError) {
                        CloseableKt.closeFinally(outputStream, copyError);
                        throw copyError;
                    }
                    // Closing standard input signals end of data, so pm stops waiting for bytes
                    // and can finish before the output reads below.
                    outputStream.close();
                } catch (Throwable streamError) {
                    CloseableKt.closeFinally(inputStream, streamError);
                    throw streamError;
                }
                inputStream.close();

                String out = TextStreamsKt.readText(new BufferedReader(new InputStreamReader(process.getInputStream(), Charsets.UTF_8), 8192));
                String err = TextStreamsKt.readText(new BufferedReader(new InputStreamReader(process.getErrorStream(), Charsets.UTF_8), 8192));
                int exitCode = process.waitFor();
                String output = StringsKt.trim(out.concat(err)).toString();
                Log.i("ShizukuManager", methodName + " pm install → exit=" + exitCode + " [" + output + "]");
                // Example: "Success" with exit 0 succeeds. "Failure [INSTALL_FAILED_...]" with
                // exit 1 fails. Output containing both "Success" and "Error" still succeeds,
                // because "Success" is checked first. Empty output with exit 0 succeeds with
                // message "Success", and empty output with exit 1 fails with "pm install failed
                // (exit 1)".
                boolean failed = StringsKt.contains(output, "Failure", true)
                        || StringsKt.contains(output, "Error", true)
                        || exitCode != 0;
                boolean success = StringsKt.contains(output, "Success", true) || (exitCode == 0 && !failed);
                result = success
                        ? new PmInstallResult(true, StringsKt.isBlank(output) ? "Success" : output)
                        : new PmInstallResult(false, StringsKt.isBlank(output) ? ("pm install failed (exit " + exitCode + ")") : output);
            } catch (Exception ioError) {
                Log.w("ShizukuManager", methodName + " pm install stream error: " + ioError.getMessage());
                String message = ioError.getMessage();
                result = new PmInstallResult(false, message == null ? "pm install stream failed" : message);
            }
            return result;
        } finally {
            process.destroy();
        }
    }

    /**
     * Resolves fileName inside the "json" subfolder of the app-specific external files directory;
     * it does not create the folder.
     */
    public static File getJsonFile(MainActivity activity, String fileName) {
        return new File(new File(activity.getExternalFilesDir(null), "json"), fileName);
    }

    /**
     * Returns null, after logging, when the path is missing or zero-length; otherwise returns the
     * File.
     */
    public static File requireApkFile(String filePath) {
        File apkFile = new File(filePath);
        if (!apkFile.exists() || apkFile.length() <= 0) {
            Logger.error("APK file missing or empty");
            return null;
        }
        return apkFile;
    }

    /**
     * Builds the map returned to callers with success, method and message, then adds extras, which
     * installApk fills with fileName and path.
     */
    public static ResultMap buildInstallResult(boolean success, String method, String message, Map extras) {
        ResultMap result = new ResultMap();
        result.put("success", success);
        result.put("method", method);
        result.put("message", message);
        result.putAll(extras);
        return result.build();
    }

    /**
     * Runs "su -c id" and reports root only when the standard output contains "uid=0". Any
     * exception, such as a missing su binary, leaves the result false. The call waits for su to
     * exit, and installApk may call it up to three times, each time starting a new process.
     */
    public static boolean isRootGranted() {
        boolean granted = false;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"su", "-c", "id"});
            String output = TextStreamsKt.readText(new BufferedReader(new InputStreamReader(process.getInputStream(), Charsets.UTF_8), 8192));
            process.waitFor();
            granted = StringsKt.contains(output, "uid=0", false);
        } catch (Exception ignored) {
        } finally {
            // Destroying the process also closes its streams.
            if (process != null) process.destroy();
        }
        return granted;
    }

    /**
     * Exports the APK to the public folder again and runs the same quoted pm install command that
     * buildInstallCommand produces, through the DeviceInfo connection. Success needs "Success" and
     * neither "Failure" nor "Error", all matched ignoring case. Example: "Success" returns that
     * text, while "Failure [INSTALL_FAILED_VERSION_DOWNGRADE]" is logged and returns null.
     */
    public static String installViaAdb(Context context, File apkFile) {
        String apkPath = exportPublicApk(context, apkFile).getAbsolutePath();
        String escapedPath = StringsKt.replace(apkPath, "'", "'\\''", false);
        StringBuilder command = new StringBuilder("pm install -r -d -t");
        if (Build.VERSION.SDK_INT >= 34) {
            command.append(" --bypass-low-target-sdk-block");
        }
        command.append(" '").append(escapedPath).append("'");
        String result = DeviceInfo.INSTANCE.getInstance(context).execute(command.toString());
        boolean failed = StringsKt.contains(result, "Failure", true) || StringsKt.contains(result, "Error", true);
        boolean success = !failed && StringsKt.contains(result, "Success", true);
        if (!success) {
            String message = StringsKt.isBlank(result) ? "ADB pm install failed" : result;
            Logger.error(message);
            return null;
        }
        return result;
    }

    /**
     * Resolves the state in this order: package present, binder reachable, permission granted. A
     * missing Shizuku package makes getPackageInfo throw, and the outer catch then returns
     * NOT_INSTALLED. A null context skips that check. A permission check that throws counts as
     * PERMISSION_DENIED.
     */
    public static ShizukuStatus getShizukuStatus(Context context) {
        ShizukuStatus status = ShizukuStatus.NOT_INSTALLED;
        try {
            if (context != null) {
                if (Build.VERSION.SDK_INT >= 33) {
                    context.getPackageManager().getPackageInfo("moe.shizuku.privileged.api", PackageManager.PackageInfoFlags.of(0));
                } else {
                    context.getPackageManager().getPackageInfo("moe.shizuku.privileged.api", 0);
                }
            }
            if (!Shizuku.pingBinder()) {
                status = ShizukuStatus.NOT_RUNNING;
            } else {
                boolean allowed = false;
                try {
                    allowed = Shizuku.checkSelfPermission() == PackageManager.PERMISSION_GRANTED;
                } catch (Exception ignored) {
                }
                status = allowed ? ShizukuStatus.AVAILABLE : ShizukuStatus.PERMISSION_DENIED;
            }
        } catch (Exception ignored) {
        }
        return status;
    }

    /**
     * Writes the system and user lists, then a meta file recording schema version 4, the
     * showUserApps mode, a timestamp and device identity. loadCachedAppList compares every meta
     * field except generatedAt. Both list files are written before the meta file.
     */
    public static void saveAppListCache(MainActivity activity, List<Map> systemApps, List<Map> userApps, boolean showingUserApps) throws IOException, JSONException {
        File jsonFolder = new File(activity.getExternalFilesDir(null), "json");
        if (!jsonFolder.exists()) {
            jsonFolder.mkdirs();
        }
        writeAppListJson(getJsonFile(activity, "activity_system_apps.json"), systemApps);
        writeAppListJson(getJsonFile(activity, "activity_user_apps.json"), userApps);

        JSONObject meta = new JSONObject();
        meta.put("schemaVersion", 4);
        meta.put("showUserApps", showingUserApps);
        meta.put("generatedAt", System.currentTimeMillis());
        meta.put("sdkInt", Build.VERSION.SDK_INT);
        meta.put("androidRelease", Build.VERSION.RELEASE);
        meta.put("manufacturer", Build.MANUFACTURER);
        meta.put("brand", Build.BRAND);
        FilesKt.writeText(getJsonFile(activity, "activity_cache_meta.json"), meta.toString(), Charsets.UTF_8);
    }

    /**
     * Installs an APK and returns a result map naming the channel used, or null when no Shizuku,
     * root or ADB channel is available. The steps run in this order: probe the channels, export to
     * the public folder (falling back to the source file on error), refuse downgrades, then try
     * Shizuku, root and ADB in turn. Only the first available channel is attempted; a failure
     * there is returned without trying the next one.
     */
    public static ResultMap installApk(MainActivity activity, File apkFile) throws IOException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ShizukuStatus initialShizuku = getShizukuStatus(activity);
        boolean rootGranted = isRootGranted();
        Log.i("ApkInstaller", "Privileged install status=" + initialShizuku + " root=" + rootGranted);

        File apkToInstall = apkFile;
        try {
            apkToInstall = exportPublicApk(activity, apkFile);
        } catch (Exception exportError) {
            LogUtils.log("Public APK export failed; using source file: ", exportError.getMessage(), "ApkInstaller");
        }

        String downgradeMessage = null;
        // Compares long version codes of the archive and the installed package. Example: archive
        // 41 against installed 42 returns a failed result carrying
        // INSTALL_FAILED_VERSION_DOWNGRADE, without running pm. A package that is not installed
        // throws NameNotFoundException, which simply skips the check, and other errors are logged
        // while the install continues.
        try {
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo newPkgInfo = Build.VERSION.SDK_INT >= 33
                    ? packageManager.getPackageArchiveInfo(apkToInstall.getAbsolutePath(), PackageManager.PackageInfoFlags.of(0))
                    : packageManager.getPackageArchiveInfo(apkToInstall.getAbsolutePath(), 0);
            if (newPkgInfo != null && newPkgInfo.packageName != null) {
                long newVer = newPkgInfo.getLongVersionCode();
                PackageInfo currentPkgInfo = Build.VERSION.SDK_INT >= 33
                        ? packageManager.getPackageInfo(newPkgInfo.packageName, PackageManager.PackageInfoFlags.of(0))
                        : packageManager.getPackageInfo(newPkgInfo.packageName, 0);
                long currentVer = currentPkgInfo.getLongVersionCode();
                if (newVer < currentVer) {
                    downgradeMessage = "INSTALL_FAILED_VERSION_DOWNGRADE: Downgrade detected: Update version code " + newVer + " is older than current " + currentVer;
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        } catch (Exception downgradeError) {
            LogUtils.log("detectVersionDowngrade skipped: ", downgradeError.getMessage(), "ApkInstaller");
        }

        if (downgradeMessage != null) {
            Log.i("ApkInstaller", "Skipping install (downgrade): " + downgradeMessage);
            // Labels the refusal with the channel that would have been tried first, defaulting to
            // "shizuku".
            String method = initialShizuku == ShizukuStatus.AVAILABLE ? "shizuku" : (isRootGranted() ? "root" : (DeviceInfo.INSTANCE.getInstance(activity).isConnected() ? "adb" : "shizuku"));
            return buildInstallResult(false, method, downgradeMessage, MapsKt.mapOf(new Pair[]{
                    new Pair("fileName", apkToInstall.getName()),
                    new Pair("path", apkToInstall.getAbsolutePath())
            }));
        }

        if (initialShizuku == ShizukuStatus.AVAILABLE) {
            // The status is re-read, because it may have changed while the APK was being exported.
            ShizukuStatus shizukuStatus = getShizukuStatus(activity);
            PmInstallResult installResult = null;

            if (shizukuStatus != ShizukuStatus.AVAILABLE) {
                installResult = new PmInstallResult(false, "Shizuku not available (" + shizukuStatus + ")");
            } else {
                // Example: app.apk stages to /data/local/tmp/getconf_app.apk. The quoted form
                // protects names that contain single quotes.
                String tmpPath = LogUtils.concat("/data/local/tmp/getconf_", apkToInstall.getName());
                String quotedTmpPath = StringsKt.replace(tmpPath, "'", "'\\''", false);
                // Stage the APK in /data/local/tmp first so pm can read it from there
                boolean staged = false;
                try {
                    Process stageProcess = ProcessLauncher.startShellProcess(new String[]{"sh", "-c", "cat > '" + quotedTmpPath + "'"});
                    int stageExit;
                    try {
                        FileInputStream inputStream = new FileInputStream(apkToInstall);
                        try {
                            OutputStream outputStream = stageProcess.getOutputStream();
                            try {
                                ByteStreamsKt.copyTo(inputStream, outputStream, 8192);
                                outputStream.flush();
                            } catch (Throwable copyError) {
                                CloseableKt.closeFinally(outputStream, copyError);
                                throw copyError;
                            }
                            outputStream.close();
                        } catch (Throwable readError) {
                            CloseableKt.closeFinally(inputStream, readError);
                            throw readError;
                        }
                        inputStream.close();

                        // Standard input is fully closed before this read and before waitFor, so
                        // cat sees end-of-file and exits. Only the error stream is read, because
                        // cat writes its data to the file.
                        String stageErr = StringsKt.trim(TextStreamsKt.readText(
                                new BufferedReader(new InputStreamReader(stageProcess.getErrorStream(), Charsets.UTF_8), 8192)
                        )).toString();
                        stageExit = stageProcess.waitFor();
                        if (stageExit != 0) {
                            Log.w("ShizukuManager", "stageApkToLocalTmp exit=" + stageExit + " err=" + stageErr);
                        }
                    } finally {
                        stageProcess.destroy();
                    }
                    staged = stageExit == 0;
                } catch (Exception stageError) {
                    LogUtils.log("stageApkToLocalTmp failed: ", stageError.getMessage(), "ShizukuManager");
                }

                if (staged) {
                    try {
                        // An output with neither "Success" nor "Failure"/"Error" leaves
                        // installResult null, which sends the APK through the stdin install below
                        // as well.
                        String installOut = runShizukuCommand(buildInstallCommand(tmpPath)).output;
                        Log.i("ShizukuManager", "Shizuku tmp install → " + installOut);

                        if (StringsKt.contains(installOut, "Success", true)) {
                            installResult = new PmInstallResult(true, installOut);
                        } else if (StringsKt.contains(installOut, "Failure", true) || StringsKt.contains(installOut, "Error", true)) {
                            installResult = new PmInstallResult(false, installOut);
                        }
                    } finally {
                        try {
                            // The temporary file is removed whatever the outcome. Cleanup errors
                            // are swallowed so they never replace the install result or an
                            // exception already being thrown.
                            runShizukuCommand("rm -f '" + quotedTmpPath + "'");
                        } catch (Throwable ignored) {
                        }
                    }
                } else {
                    Log.i("ShizukuManager", "Shizuku tmp stage skipped/failed; using stdin install");
                }

                if (installResult == null) {
                    // Example: a 5,242,880-byte APK produces "pm install -r -d -t -S 5242880"
                    // (plus the bypass flag on API 34+), and pm then reads exactly that many bytes
                    // from standard input.
                    long stdinSize = apkToInstall.length();
                    StringBuilder pmCommand = new StringBuilder("pm install -r -d -t");
                    if (Build.VERSION.SDK_INT >= 34) {
                        pmCommand.append(" --bypass-low-target-sdk-block");
                    }
                    pmCommand.append(" -S ").append(stdinSize);
                    Process installProcess = ProcessLauncher.startShellProcess(new String[]{"sh", "-c", pmCommand.toString()});
                    installResult = pipeApkToInstall(installProcess, apkToInstall, "Shizuku");
                }
            }

            String message = installResult.message;
            boolean success = installResult.success;
            if (!success) {
                LogUtils.log("Shizuku install failed: ", message, "ApkInstaller");
            }
            return buildInstallResult(success, "shizuku", message, MapsKt.mapOf(new Pair[]{
                    new Pair("fileName", apkToInstall.getName()),
                    new Pair("path", apkToInstall.getAbsolutePath())
            }));
        }

        if (isRootGranted()) {
            PmInstallResult installResult;
            if (!isRootGranted()) {
                installResult = new PmInstallResult(false, "Root not available");
            } else {
                long rootSize = apkToInstall.length();
                StringBuilder rootCommand = new StringBuilder("pm install -r -d -t");
                if (Build.VERSION.SDK_INT >= 34) {
                    rootCommand.append(" --bypass-low-target-sdk-block");
                }
                rootCommand.append(" -S ").append(rootSize);
                // Same -S stdin install as the Shizuku fallback, run as root through su;
                // pipeApkToInstall destroys the process.
                Process rootProcess = Runtime.getRuntime().exec(new String[]{"su", "-c", rootCommand.toString()});
                installResult = pipeApkToInstall(rootProcess, apkToInstall, "Root");
            }

            String message = installResult.message;
            boolean success = installResult.success;
            if (!success) {
                LogUtils.log("Root install failed: ", message, "ApkInstaller");
            }
            return buildInstallResult(success, "root", message, MapsKt.mapOf(new Pair[]{
                    new Pair("fileName", apkToInstall.getName()),
                    new Pair("path", apkToInstall.getAbsolutePath())
            }));
        }

        if (DeviceInfo.INSTANCE.getInstance(activity).isConnected()) {
            try {
                // Exceptions from export or command execution are turned into a failed "adb"
                // result by the catch below.
                String adbMessage = installViaAdb(activity, apkToInstall);
                return buildInstallResult(true, "adb", adbMessage, MapsKt.mapOf(new Pair[]{
                        new Pair("fileName", apkToInstall.getName()),
                        new Pair("path", apkToInstall.getAbsolutePath())
                }));
            } catch (Exception adbError) {
                Log.w("ApkInstaller", "ADB install failed: " + adbError.getMessage());
                String adbMessage = adbError.getMessage() == null ? "ADB install failed" : adbError.getMessage();
                return buildInstallResult(false, "adb", adbMessage, MapsKt.mapOf(new Pair[]{
                        new Pair("fileName", apkToInstall.getName()),
                        new Pair("path", apkToInstall.getAbsolutePath())
                }));
            }
        }
        return null;
    }

    /**
     * Serialises app maps into a JSON array and overwrites outputFile. Only String, Boolean,
     * Integer, Long, Double and List values are kept; other types, such as Float or a nested Map,
     * are dropped. Inside a List, only Map items are kept, with keys turned into strings and
     * values stored as they are. Keys of the top-level maps must be Strings, because of the cast.
     */
    public static void writeAppListJson(File outputFile, List<Map> apps) throws IOException, JSONException {
        JSONArray jsonArray = new JSONArray();
        Iterator<Map> iterator = apps.iterator();
        while (iterator.hasNext()) {
            Map app = iterator.next();
            JSONObject jsonApp = new JSONObject();
            Iterator<Map.Entry> entryIterator = app.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry entry = entryIterator.next();
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                if (value instanceof String) {
                    jsonApp.put(key, (String) value);
                } else if (value instanceof Boolean) {
                    jsonApp.put(key, ((Boolean) value).booleanValue());
                } else if (value instanceof Integer) {
                    jsonApp.put(key, ((Number) value).intValue());
                } else if (value instanceof Long) {
                    jsonApp.put(key, ((Number) value).longValue());
                } else if (value instanceof Double) {
                    jsonApp.put(key, ((Number) value).doubleValue());
                } else if (value instanceof List) {
                    JSONArray listArray = new JSONArray();
                    Iterator valueIterator = ((Iterable) value).iterator();
                    while (valueIterator.hasNext()) {
                        Object item = valueIterator.next();
                        if (item instanceof Map) {
                            JSONObject mapJson = new JSONObject();
                            Iterator mapIterator = ((Map) item).entrySet().iterator();
                            while (mapIterator.hasNext()) {
                                Map.Entry mapEntry = (Map.Entry) mapIterator.next();
                                mapJson.put(String.valueOf(mapEntry.getKey()), mapEntry.getValue());
                            }
                            listArray.put(mapJson);
                        }
                    }
                    jsonApp.put(key, listArray);
                }
            }
            jsonArray.put(jsonApp);
        }
        FilesKt.writeText(outputFile, jsonArray.toString(), Charsets.UTF_8);
    }

    /**
     * Returns the cached combined list, or null as a cache miss. A miss happens when the meta file
     * is missing, unreadable or differs in schema, SDK, release, manufacturer, brand or
     * showUserApps mode, or when the system list is missing or unparseable. Example: a cache saved
     * with showUserApps = true and loaded with false is a miss rather than being filtered.
     */
    public static List loadCachedAppList(MainActivity activity, boolean showingUserApps) throws JSONException {
        File metaFile = getJsonFile(activity, "activity_cache_meta.json");
        if (!metaFile.exists()) {
            return null;
        }
        try {
            JSONObject meta = new JSONObject(FilesKt.readText(metaFile, Charsets.UTF_8));
            if (meta.getInt("schemaVersion") != 4
                    || meta.getInt("sdkInt") != Build.VERSION.SDK_INT
                    || !Intrinsics.areEqual(meta.getString("androidRelease"), Build.VERSION.RELEASE)
                    || !Intrinsics.areEqual(meta.getString("manufacturer"), Build.MANUFACTURER)
                    || !Intrinsics.areEqual(meta.getString("brand"), Build.BRAND)
                    || meta.getBoolean("showUserApps") != showingUserApps) {
                return null;
            }
        } catch (Exception ignored) {
            return null;
        }

        File systemFile = getJsonFile(activity, "activity_system_apps.json");
        JSONArray systemArray = null;
        if (systemFile.exists()) {
            try {
                systemArray = new JSONArray(FilesKt.readText(systemFile, Charsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
        if (systemArray == null) {
            return null;
        }

        JSONArray userArray = null;
        // A missing or unreadable user list counts as empty; when user apps are not shown, the
        // file is not read.
        if (showingUserApps) {
            File userFile = getJsonFile(activity, "activity_user_apps.json");
            if (userFile.exists()) {
                try {
                    userArray = new JSONArray(FilesKt.readText(userFile, Charsets.UTF_8));
                } catch (Exception ignored) {
                }
            }
            if (userArray == null) {
                userArray = new JSONArray();
            }
        } else {
            userArray = new JSONArray();
        }

        ArrayList combined = new ArrayList();
        for (int i = 0; i < systemArray.length(); i++) {
            combined.add(jsonObjectToMap(systemArray.getJSONObject(i)));
        }
        for (int i = 0; i < userArray.length(); i++) {
            combined.add(jsonObjectToMap(userArray.getJSONObject(i)));
        }
        // System entries come first, then user entries, and the combined list is sorted with
        // SortKeyComparator(0). Elements that are not objects make getJSONObject throw
        // JSONException.
        return CollectionsKt.sortedWith(combined, new SortKeyComparator(0));
    }

    /**
     * Lists installed packages as maps and splits them into system and user apps, returned as
     * Pair(system, user). User apps are collected only when showingUserApps is true. Packages
     * without a declared activity are left out entirely. appState is "disabled" for
     * enabled-setting values 2, 3 and 4; otherwise it is "active" if the package has a launcher
     * activity and "sleeping" if not.
     */
    public static Pair queryInstalledApps(MainActivity activity, boolean showingUserApps) {
        PackageManager packageManager = activity.getPackageManager();
        Intent launcherIntent = new Intent("android.intent.action.MAIN");
        launcherIntent.addCategory("android.intent.category.LAUNCHER");

        // No MATCH_DEFAULT_ONLY: launcher entries seldom carry CATEGORY_DEFAULT.
        Iterable<ResolveInfo> launcherActivities = packageManager.queryIntentActivities(launcherIntent, 0);
        // The list is presized from the result's size when it is a collection, or to 10 otherwise.
        ArrayList launcherList = new ArrayList(CollectionsKt.collectionSizeOrDefault(launcherActivities, 10));
        Iterator<ResolveInfo> resolveIterator = launcherActivities.iterator();
        while (resolveIterator.hasNext()) {
            launcherList.add(resolveIterator.next().activityInfo.packageName);
        }

        // A set removes repeats for packages that expose several launcher activities, and makes
        // the contains check below cheap.
        Set launcherPackages = CollectionsKt.toSet(launcherList);
        Iterable<PackageInfo> installedPackages = Build.VERSION.SDK_INT >= 33
                ? packageManager.getInstalledPackages(PackageManager.PackageInfoFlags.of(PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA))
                : packageManager.getInstalledPackages(PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);

        Iterator<PackageInfo> packageIterator = installedPackages.iterator();
        ArrayList systemApps = new ArrayList();
        ArrayList userApps = new ArrayList();
        while (packageIterator.hasNext()) {
            PackageInfo packageInfo = packageIterator.next();
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo != null) {
                boolean isSystemApp = (applicationInfo.flags & 1) != 0;
                if (isSystemApp || showingUserApps) {
                    Map appInfo = null;
                    ActivityInfo[] activities = packageInfo.activities;
                    if (activities != null && activities.length != 0) {
                        // Counts exported activities. Both activityCount and exportedActivityCount
                        // receive this count, while totalActivityCount holds every declared
                        // activity.
                        int exportedCount = 0;
                        for (ActivityInfo activityInfo : activities) {
                            if (activityInfo.exported) {
                                exportedCount++;
                            }
                        }
                        int totalCount = activities.length;
                        String packageName = packageInfo.packageName;
                        int enabledSetting = packageManager.getApplicationEnabledSetting(packageName);
                        String appState = enabledSetting == 2 || enabledSetting == 3 || enabledSetting == 4
                                ? "disabled"
                                : (launcherPackages.contains(packageName) ? "active" : "sleeping");
                        appInfo = MapsKt.mapOf(new Pair[]{
                                new Pair("appName", packageManager.getApplicationLabel(applicationInfo).toString()),
                                new Pair("packageName", packageName),
                                new Pair("versionName", packageInfo.versionName != null ? packageInfo.versionName : "Unknown"),
                                new Pair("isSystemApp", (applicationInfo.flags & 1) != 0),
                                new Pair("isEnabled", applicationInfo.enabled),
                                new Pair("appState", appState),
                                new Pair("activityCount", exportedCount),
                                new Pair("exportedActivityCount", exportedCount),
                                new Pair("totalActivityCount", totalCount)
                        });
                    }
                    if (appInfo != null) {
                        if (isSystemApp) {
                            systemApps.add(appInfo);
                        } else {
                            userApps.add(appInfo);
                        }
                    }
                }
            }
        }
        return new Pair(systemApps, userApps);
    }

    /**
     * Returns false for intents with any other action, so the caller can handle them. For the
     * install-status action it returns true even when nothing is started. Only a
     * pending-user-action status leads to launching the nested confirm intent; other statuses are
     * just logged. A missing status extra reads as Integer.MIN_VALUE.
     */
    public static boolean handleInstallStatus(MainActivity activity, Intent statusIntent) {
        if (!Intrinsics.areEqual(statusIntent.getAction(), "com.obrato.ACTION_INSTALL_STATUS")) {
            return false;
        }
        int status = statusIntent.getIntExtra("android.content.pm.extra.STATUS", Integer.MIN_VALUE);
        Log.i("ApkInstaller", "Install status=" + status + " extras=" + statusIntent.getExtras());
        boolean pendingUserAction = status == -1;
        if (pendingUserAction) {
            Intent confirmIntent = Build.VERSION.SDK_INT >= 33
                    ? statusIntent.getParcelableExtra("android.intent.extra.INTENT", Intent.class)
                    : statusIntent.getParcelableExtra("android.intent.extra.INTENT");
            if (confirmIntent != null) {
                ResolveInfo confirmTarget = activity.getPackageManager().resolveActivity(confirmIntent, 0);
                ActivityInfo confirmActivity = confirmTarget != null ? confirmTarget.activityInfo : null;
                // The confirm intent is launched only when it resolves to an activity of an app
                // carrying the system flag; otherwise it is dropped.
                if (confirmActivity == null || confirmActivity.applicationInfo == null
                        || (confirmActivity.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    Log.w("ApkInstaller", "Ignoring confirm intent not handled by a system installer");
                    return true;
                }
                // Setting the explicit component to the resolved activity makes the launch reach
                // exactly the activity that was checked.
                confirmIntent.setClassName(confirmActivity.packageName, confirmActivity.name);
                // Removing the URI grant flags means that starting the intent hands over no URI
                // permissions held by this app.
                confirmIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                // NEW_TASK lets the installer UI start in its own task.
                confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(confirmIntent);
                } catch (Exception startError) {
                    Log.e("ApkInstaller", "Failed to start confirm intent", startError);
                }
            }
        }
        return true;
    }

    public static boolean canRequestPackageInstalls2(MainActivity activity) {
        // Below API 26 there is no per-app permission to request installs, so true is returned.
        if (Build.VERSION.SDK_INT >= 26) {
            return activity.getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so the original throwable propagates unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(x), which ends the
        // path for the compiler.
        throw (T) thrown;
    }
}
