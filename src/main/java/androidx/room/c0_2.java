package androidx.room;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import constraintstate.ConstraintState;
import filestore.FileStoreRegistry;
import flows.DataStream;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import lambdas.BaseLambda;
import prefs.FileProducer;
import sqlitehelper.DatabaseRef;
import sqlitehelper.HelperConfig;
import sqlitehelper.OpenHelper;
import versioning.Version;
import winext.ExtensionsLoader;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.util.Objects;

/**
 * One producer class that dispatches on u. v holds the input that each case casts to, so u and v
 * must be paired correctly.
 */
public final class c0_2 extends BaseLambda implements Function0 {

    public final int u;
    public final Object v;

    public c0_2(int i, Object input) {
        super(0);
        u = i;
        v = input;
    }

    @Override
    public final Object invoke() {
        try {
            switch (u) {
                case 0 -> {
                    // Compiles the statement that d0_2 holds in its lazy field.
                    return d0_2._access$createNewStatement((d0_2) v);
                }
                case 1 -> {
                    ExtensionsLoader loader = (ExtensionsLoader) v;
                    // Both classes load through the loader's class loader. A missing class or
                    // method propagates unchanged through rethrow.
                    Class<?> providerClass =
                            loader.classLoader.loadClass("androidx.window.extensions.WindowExtensionsProvider");
                    Method declaredMethod = providerClass.getDeclaredMethod("getWindowExtensions", null);
                    Class<?> extensionsClass =
                            loader.classLoader.loadClass("androidx.window.extensions.WindowExtensions");
                    // True only when getWindowExtensions is public and its declared return type is
                    // exactly WindowExtensions.
                    return (declaredMethod.getReturnType().equals(extensionsClass)
                            && Modifier.isPublic(declaredMethod.getModifiers()));
                }
                case 2 -> {
                    Version version = (Version) v;
                    // Packs major, minor and patch into 32-bit fields, and BigInteger avoids long
                    // overflow. Example: 1.2.3 gives (1<<64)|(2<<32)|3 = 18446744082299486211.
                    return (BigInteger.valueOf(version.major).shiftLeft(32).or(BigInteger.valueOf(version.minor))
                            .shiftLeft(32).or(BigInteger.valueOf(version.patch)));
                }
                case 3 -> {
                    // Only the length is used. The new array's elements are all null.
                    return (new ConstraintState[((DataStream[]) v).length]);
                }
                case 4 -> {
                    File file = (File) v;
                    // Removal happens under the registry lock, keyed by absolute path, so it is
                    // serialized with other code holding that lock.
                    synchronized (FileStoreRegistry.lock) {

                        FileStoreRegistry.activeFiles.remove(file.getAbsolutePath());
                    }
                    return (Unit.INSTANCE);
                }
                case 5 -> {
                    HelperConfig config = (HelperConfig) v;
                    String str = config.name;
                    SQLiteOpenHelper helper;
                    // A null name (an in-memory database) or a disabled no-backup flag keeps the
                    // plain name. Only a named database with useNoBackupDirectory gets an absolute
                    // path under getNoBackupFilesDir().
                    if (str == null || !config.useNoBackupDirectory) {
                        DatabaseRef ref = new DatabaseRef();
                        helper = new OpenHelper(config.context, config.name, ref, config.callback, config.allowDataLoss);
                    } else {
                        Context context = config.context;
                        context.getClass();
                        File noBackupFilesDir = context.getNoBackupFilesDir();
                        File file = new File(Objects.requireNonNull(noBackupFilesDir), config.name);
                        Context context2 = config.context;
                        String absolutePath = file.getAbsolutePath();
                        DatabaseRef ref = new DatabaseRef();
                        helper = new OpenHelper(context2, absolutePath, ref, config.callback, config.allowDataLoss);
                    }
                    // Applied to the helper from either branch.
                    helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled);
                    return (helper);
                }
                default -> {
                    File file = (File) ((FileProducer) v).invoke();
                    String name = file.getName();
                    name.getClass();
                    String string = "";
                    // The extension is the text after the last dot. "data.preferences_pb" passes,
                    // while "data.pb" or a name without a dot fails below.
                    int lastDot = name.lastIndexOf('.', name.length() - 1);
                    if (lastDot != -1) {
                        string = name.substring(lastDot + 1, name.length());
                    }
                    if (!string.equals("preferences_pb")) {
                        throw new IllegalStateException(
                                "File extension for file: " + file
                                        + " does not match required extension"
                                        + " for Preferences file: preferences_pb"
                                                .toString());
                    }
                    return (file.getAbsoluteFile());
                }
            }
        } catch (Throwable thrown) {
            // Any Throwable, including checked reflection exceptions, leaves without being
            // wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions from reflection without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
