/*
 * Holds the pending intents offered for an update and picks one by UpdateOptions.updateType. 0
 * selects the nonblocking intent, 1 the blocking one, and any other value none.
 */
package app.update;

import android.app.PendingIntent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PendingIntentHolder {
	public final String key;
	public final int priority;
	public final int minVersion;
	public final int maxVersion;
	public final Integer code;
	public final int flags;
	public final PendingIntent blockingIntent;
	public final PendingIntent nonblockingIntent;
	public final HashMap intentMap;
	/**
	 * Set by AppUpdateManager.startUpdateFlow so the same holder is never launched twice through
	 * it.
	 */
	public boolean launched;

	public PendingIntentHolder(String key, int priority, int min, int max, Integer code, int flags, long version, long customVersion, PendingIntent blockingIntent, PendingIntent nonblockingIntent, PendingIntent clientVersionStalenessDays, PendingIntent numDaysSinceUpdateAvailability, HashMap intentMap) {
		this.launched = false;
		this.key = key;
		this.priority = priority;
		this.minVersion = min;
		this.maxVersion = max;
		this.code = code;
		this.flags = flags;
		this.blockingIntent = blockingIntent;
		this.nonblockingIntent = nonblockingIntent;
		this.intentMap = intentMap;
	}

	public final Set getIntents(UpdateOptions options) {
		if (options.updateType == 0) {
			// A missing key yields a fresh empty HashSet that is not stored, so changes to it are
			// lost.
			return this.intentMap.get("nonblocking.intent") == null ? new HashSet() : (Set) this.intentMap.get("nonblocking.intent");
		} else {
			return this.intentMap.get("blocking.intent") == null ? new HashSet() : (Set) this.intentMap.get("blocking.intent");
		}
	}

	public final PendingIntent getIntent(UpdateOptions options) {
		if (options.updateType == 0) {
			return this.nonblockingIntent != null ? this.nonblockingIntent : null;
		} else if (options.updateType == 1) {
			return this.blockingIntent != null ? this.blockingIntent : null;
		} else {
			return null;
		}
	}
}
