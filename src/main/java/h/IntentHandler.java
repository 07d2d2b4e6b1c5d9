/*
 * Defines how a request is launched and answered. createIntent builds an Intent from params, and
 * parseResult turns the returned Intent and result code into a value. resolveTarget returns null
 * unless a subclass overrides it.
 */
package h;

import android.content.Context;
import android.content.Intent;

import e2.ServiceLocator;

public abstract class IntentHandler {

    public abstract Intent createIntent(Context context, Object params);

    public abstract Object parseResult(Intent data, int resultCode);

    public ServiceLocator resolveTarget(Context context, Object params) {
        return null;
    }
}
