/*
 * Drives in-app updates. requestUpdateInfo2 posts a service request to the connector's handler and
 * returns a task that a shared TaskCompletionSource completes later. startUpdateFlow launches a
 * holder's pending intent from an activity, and registerListener adds listeners to the
 * install-status receiver registry.
 */
package app.update;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.concurrent.Tasks;
import app.core.ListenerRegistry;
import app.core.ServiceConnector;
import app.errors.ResolvableStatusException;
import app.listeners.UpdateListener;
import app.logging.TaggedLogger;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;

public final class AppUpdateManager {
	public final InstallStatusReceiver receiverRegistry;
	public final SettingsKeys updater;
	public final Context context;

	public AppUpdateManager(SettingsKeys updater, InstallStatusReceiver receiverRegistry, Context context) {
		new Handler(Looper.getMainLooper());
		this.updater = updater;
		this.receiverRegistry = receiverRegistry;
		this.context = context;
	}

	public static void startUpdateFlow(PendingIntentHolder info, Activity activity, UpdateOptions options) {
		try {
			// This does nothing if any input or the intent for these options is missing, or the
			// holder was already launched. Marking it before starting means it launches at most
			// once through here.
			if (activity == null || info == null || info.getIntent(options) == null || info.launched) {
				return;
			}

			info.launched = true;
			activity.startIntentSenderForResult(info.getIntent(options).getIntentSender(), 1276, null, 0, 0, 0, null);
		} catch (Throwable e) {
			// Any throwable, including the checked exception from starting the intent sender, is
			// rethrown unchanged.
			throw sneakyThrow(e);
		}
	}

	public final Task requestUpdateInfo2() {
		String packageName = this.context.getPackageName();
		SettingsKeys keys = this.updater;

		ServiceConnector connector = keys.connector;
		// Without a connector, this returns an already failed task, logging at error level only
		// when the tag allows it.
		if (connector == null) {
			TaggedLogger logger = SettingsKeys.logger;
			Object[] args = new Object[]{-9};
			logger.getClass();
			if (Log.isLoggable("PlayCore", 6)) {
				String tag = logger.tag;
				Log.e("PlayCore", TaggedLogger.format(tag, "onError(%d)", args));
			}

			return Tasks.forException(new ResolvableStatusException(-9));
		} else {
			SettingsKeys.logger.info("requestUpdateInfo(%s)", packageName);
			TaskCompletionSource source = new TaskCompletionSource();
			ServiceTask request = new ServiceTask(keys, source, packageName, source);

			// The request is wrapped for the connector and posted to its handler. Both wrappers
			// share one source, whose task is returned at once.
			ServiceTask posted = new ServiceTask(connector, source, source, request, 2);
			connector.getHandler().post(posted);
			return source.task;
		}
	}

	public final synchronized void registerListener(UpdateListener listener) {
		ListenerRegistry registry = this.receiverRegistry;
		synchronized (registry) {
			registry.logger.info("registerListener");
			registry.listeners.add(listener);
			registry.update();
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
