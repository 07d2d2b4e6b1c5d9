/*
 * Answers one getInstalledApps request on a worker thread. It tries the cached list first unless a
 * refresh is forced; otherwise it queries ApkInstaller, saves both lists and merges them into one
 * sorted list. The success, security error or general error reply is then posted to the main
 * looper.
 */
package app.device;

import android.os.Handler;

import com.obrato.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/**
 * Builds the app list for getInstalledApps on a worker thread: the JSON cache unless forced, else
 * a fresh query that is written back to the cache. The reply is posted to the main thread.
 */
public final class ListLoaderRunnable implements Runnable {
    public final boolean forceRefresh;
    public final ActivityExplorerHandler handler;
    public final boolean includeUserApps;
    public final MethodChannel.Result result;

    public ListLoaderRunnable(boolean forceRefresh, ActivityExplorerHandler handler, boolean includeUserApps, MethodChannel.Result result) {
        this.forceRefresh = forceRefresh;
        this.handler = handler;
        this.includeUserApps = includeUserApps;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity activity = this.handler.activity;
        // The MethodChannel result is answered on the main thread, so every reply goes through
        // this Handler bound to the activity's main looper.
        Handler mainHandler = new Handler(activity.getMainLooper());
        try {
            // A null from the cache load falls through to a fresh query, the same as a forced
            // refresh.
            List apps = this.forceRefresh ? null : ApkInstaller.loadCachedAppList(activity, this.includeUserApps);
            if (apps == null) {
                Pair lists = ApkInstaller.queryInstalledApps(activity, this.includeUserApps);
                List systemApps = (List) lists.getFirst();
                List userApps = (List) lists.getSecond();
                // The cache is written with system and user apps kept apart, before they are
                // merged.
                ApkInstaller.saveAppListCache(activity, systemApps, userApps, this.includeUserApps);
                ArrayList combined = new ArrayList(systemApps);
                combined.addAll(userApps);
                // The copy holds system apps first, then user apps, and SortKeyComparator(0)
                // orders the result; a list read from the cache is returned as loaded, without
                // this sort.
                apps = CollectionsKt.sortedWith(combined, new SortKeyComparator(0));
            }
            mainHandler.post(new ResultSuccessRunnable(this.result, apps, 0));
        } catch (SecurityException e) {
            mainHandler.post(new SecurityErrorRunnable(this.result, e, 0));
        } catch (Exception e) {
            mainHandler.post(new ErrorResultRunnable(this.result, e, 0));
        }
    }
}
