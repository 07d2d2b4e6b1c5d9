package com.obrato;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.device.PackageEvents;

/**
 * Receiver PackageEvents registers for package broadcasts. It collects the changed package names
 * and sends them as one batch once the changes have stopped for a moment (f0.l_2).
 */
public final class PackageChangeNotifier$startListening$1 extends BroadcastReceiver {
    /** How long a batch waits for further changes of the same kind. */
    public static final long DEBOUNCE_MS = 500;

    @Override
    public final void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        String action = intent.getAction();
        if (packageName == null || action == null) {
            return;
        }
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        String change;
        if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
            change = "replaced";
        } else if (replacing) {
            // The removal and addition of an update are followed by PACKAGE_REPLACED
            return;
        } else if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            change = "added";
        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            change = "removed";
        } else {
            return;
        }
        f0.l_2 pending = PackageEvents.pendingRemoval;
        if (pending != null) {
            PackageEvents.mainHandler.removeCallbacks(pending);
            // A batch holds one kind of change: a different kind sends the waiting batch now
            if (!pending.change.equals(change)) {
                pending.run();
            }
        }
        PackageEvents.pendingPackages.add(packageName);
        PackageEvents.pendingRemoval = new f0.l_2(change);
        PackageEvents.mainHandler.postDelayed(PackageEvents.pendingRemoval, DEBOUNCE_MS);
    }
}
