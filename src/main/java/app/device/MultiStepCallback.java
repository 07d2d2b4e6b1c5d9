/*
 * One Function1 whose behavior depends on kind. It turns a UsageStats entry into a map of package
 * name, display label and foreground time. It can also hand a map to MainActivity's UI thread,
 * render an element for a collection's string form, or complete an awaiter. The two-argument
 * constructor always selects the awaiter branch.
 */
package app.device;

import android.app.usage.UsageStats;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import async.AwaitSource;
import async.Awaiter;
import com.obrato.MainActivity;

import java.util.Map;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

/**
 * kind decides both the behavior and the type of payload: 0 PackageManager, 1 MainActivity, 2
 * AbstractCollection, otherwise Awaiter.
 */
public final class MultiStepCallback implements Function1 {
    public final int kind;
    public final Object payload;

    public MultiStepCallback(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    public MultiStepCallback(Awaiter awaiter, AwaitSource awaitSource) {
        this.kind = 3;
        this.payload = awaiter;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                PackageManager packageManager = (PackageManager) this.payload;
                UsageStats usageStats = (UsageStats) obj;
                // The raw package name is captured first because str is later replaced by the
                // label.
                Pair keyValue = new Pair("packageName", usageStats.getPackageName());
                packageManager.getClass();
                String str = usageStats.getPackageName();
                str.getClass();
                try {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(str, 0);
                    applicationInfo.getClass();
                    // If the package cannot be resolved, the fallback keeps the text after the
                    // last dot: "org.sample.notes" becomes "notes". A name with no dot stays
                    // whole, and a name ending in a dot yields an empty label.
                    str = packageManager.getApplicationLabel(applicationInfo).toString();
                } catch (Exception unused) {
                    // Fall back to the last segment of the package name
                    int iLastIndexOf = str.lastIndexOf('.', str.length() - 1);
                    if (iLastIndexOf != -1) {
                        str = str.substring(iLastIndexOf + 1, str.length());
                    }
                }
                // timeMs is the total foreground time in milliseconds.
                return MapsKt.mapOf(
                    keyValue,
                    new Pair("label", str),
                    new Pair("timeMs", Long.valueOf(usageStats.getTotalTimeInForeground()))
                );
            case 1:
                MainActivity mainActivity = (MainActivity) this.payload;
                Map map = (Map) obj;
                map.getClass();
                // The map and the activity are given to a runnable posted with runOnUiThread. Unit
                // is returned because the caller needs no value.
                mainActivity.runOnUiThread(new androidx.room.f0_2(11, mainActivity, map));
                return Unit.INSTANCE;
            case 2:
                // The identity test returns a placeholder instead of calling String.valueOf on the
                // collection itself, which would recurse without end when a collection contains
                // itself.
                return obj == ((AbstractCollection) this.payload) ? "(this Collection)" : String.valueOf(obj);
            default:
                Awaiter awaiter = (Awaiter) this.payload;
                Throwable th = (Throwable) obj;
                // The throwable is not inspected; the awaiter completes with null whatever the
                // failure was.
                awaiter.complete(null);
                return Unit.INSTANCE;
        }
    }
}
