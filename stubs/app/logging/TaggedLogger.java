/* Stand-in: Play Core's tagged logger (renamed); it logs to logcat as "PlayCore". */
package app.logging;

import android.util.Log;

import java.util.Locale;

public class TaggedLogger {
    public final String tag;

    public TaggedLogger(String tag) {
        this.tag = tag;
    }

    public static String format(String tag, String format, Object... args) {
        return tag + " : " + String.format(Locale.US, format, args);
    }

    public void info(String format, Object... args) {
        Log.i("PlayCore", format(tag, format, args));
    }

    public void log(String format, Object... args) {
        info(format, args);
    }

    public void b(String message) {
        info("%s", message);
    }
}
