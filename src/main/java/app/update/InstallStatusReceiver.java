/*
 * A ListenerRegistry that adds nothing of its own, passing logger, filter and context straight to
 * the superclass.
 */
package app.update;

import android.content.Context;
import android.content.IntentFilter;

import app.core.ListenerRegistry;
import app.logging.TaggedLogger;

public final class InstallStatusReceiver extends ListenerRegistry {
    public InstallStatusReceiver(TaggedLogger logger, IntentFilter filter, Context context) {
        super(logger, filter, context);
    }
}
