/*
 * Builds a new object on each get() from the Context in holder.factory. Type 0 gives an
 * InstallStatusReceiver for the install-status action, and any other type gives a
 * ContextComponent.
 */
package app.update;

import android.content.Context;
import android.content.IntentFilter;

import app.components.FactoryHolder;
import app.core.LazyProvider;
import app.logging.TaggedLogger;

public final class ReceiverFactory implements LazyProvider {
    public final int type;
    public final FactoryHolder holder;

    public ReceiverFactory(FactoryHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final Object get() {
        int kind = this.type;
        ContextHolder ctx;
        if (kind == 0) {
            // holder.factory must be a ContextHolder, or this cast throws ClassCastException.
            ctx = (ContextHolder) this.holder.factory;
            Context context = ctx.context;
            return new InstallStatusReceiver(new TaggedLogger("AppUpdateListenerRegistry"), new IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS"), context);
        } else {
            ctx = (ContextHolder) this.holder.factory;
            Context context = ctx.context;
            return new ContextComponent(context);
        }
    }
}
