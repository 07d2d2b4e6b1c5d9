/*
 * One callback type whose kind, fixed at construction, selects one of several unrelated
 * continuations. Each branch casts owner, result and the incoming argument to the types it
 * expects, so a kind paired with the wrong objects fails with a ClassCastException only when c is
 * called. The branches pass a boolean to a task on a main-thread handler, store a token provider
 * and reply, remove a posted block, answer a web prompt, and handle two kinds of in-app update
 * result.
 */
package app.device;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;
import android.webkit.JsPromptResult;

import com.google.android.gms.internal.ads.pi0;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.webviewflutter.ResultCompat;
import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi;

import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class ResultCallback implements v8.l_2 {
    /**
     * Selects the branch in c: values 0 through 4 have their own cases and any other value takes
     * the default branch.
     */
    public final int kind;
    public final Object owner;
    public final Object result;

    public ResultCallback(int kind, Object owner, Object result) {
        this.kind = kind;
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final Object c(Object it) {
        switch (kind) {
            case 0: {
                helpers.DebloatHandler handler = (helpers.DebloatHandler) this.owner;
                MethodChannel.Result result = (MethodChannel.Result) this.result;
                boolean value = (Boolean) it;
                // Hands the result and the boolean to a task posted on the owner's mainHandler
                // instead of using them on the calling thread.
                handler.mainHandler.post(new WidgetUpdateTask(result, value, 0));
                return Unit.INSTANCE;
            }
            case 1: {
                IntegrityChannelHandler integrityHandler = (IntegrityChannelHandler) this.owner;
                MethodChannel.Result result = (MethodChannel.Result) this.result;
                // The provider is stored on the owner before replying, so later calls on that
                // handler can use it; the reply is always prepared true with mode standard.
                integrityHandler.provider = (app.device2.TokenProvider) it;
                result.success(MapsKt.mapOf(new Pair[]{
                        new Pair("prepared", Boolean.TRUE),
                        new Pair("mode", "standard")}));
                return Unit.INSTANCE;
            }
            case 2: {
                h9.c_2 context = (h9.c_2) this.owner;
                pi0 block = (pi0) this.result;
                context.v.removeCallbacks(block);
                return Unit.INSTANCE;
            }
            case 3:
                return WebChromeClientProxyApi.WebChromeClientImpl.j((WebChromeClientProxyApi.WebChromeClientImpl) this.owner,
                        (JsPromptResult) this.result, (ResultCompat) it);
            case 4: {
                z7.f_2 plugin = (z7.f_2) this.owner;
                Activity activity = (Activity) this.result;
                b6.a_2 info = (b6.a_2) it;
                // Acts only when info.c equals 3 and the owner's z is 1, and then only if its B is
                // non-null; a SendIntentException is logged and not rethrown.
                if (info.c == 3) {
                    Integer updateType = plugin.z;
                    if (updateType != null && updateType.intValue() == 1) {
                        try {
                            // Makes the checked catch below compile
                            if (false) {
                                throw (IntentSender.SendIntentException) null;
                            }
                            if (plugin.B != null) {
                                b6.e_2.c(info, activity, b6.m_2.a(1));
                            }
                        } catch (IntentSender.SendIntentException e) {
                            Log.e("in_app_update", "Could not start update flow", e);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                z7.f_2 plugin = (z7.f_2) this.owner;
                MethodChannel.Result result = (MethodChannel.Result) this.result;
                b6.a_2 info = (b6.a_2) it;
                // Keeps info on the owner as A before replying, so a later call can use the same
                // object.
                plugin.A = info;
                Pair availability = new Pair("updateAvailability", info.c);
                // The two allowed flags test whether info.b returns non-null for b6.m_2.a(1) and
                // b6.m_2.a(0), and their precondition lists come from info.a with the same
                // arguments.
                Pair immediateAllowed = new Pair("immediateAllowed", info.b(b6.m_2.a(1)) != null);
                Iterable immediatePreconditions = info.a(b6.m_2.a(1));
                // Each precondition iterable is copied twice, into a presized ArrayList and then
                // with toList, so the reply never holds info's own iterable;
                // collectionSizeOrDefault uses 10 when the size is not known.
                ArrayList<Integer> immediateList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(immediatePreconditions, 10));
                for (Integer precondition : (Iterable<Integer>) immediatePreconditions) {
                    immediateList.add(precondition);
                }
                List immediateCopy = CollectionsKt.toList(immediateList);
                Pair immediatePreconditionsEntry = new Pair("immediateAllowedPreconditions", immediateCopy);
                Pair flexibleAllowed = new Pair("flexibleAllowed", info.b(b6.m_2.a(0)) != null);
                Iterable flexiblePreconditions = info.a(b6.m_2.a(0));
                ArrayList<Integer> flexibleList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(flexiblePreconditions, 10));
                for (Integer precondition : (Iterable<Integer>) flexiblePreconditions) {
                    flexibleList.add(precondition);
                }
                // Filled in key order; mapOf over pairs keeps insertion order, so the reply lists
                // its ten keys as written.
                Pair[] entries = new Pair[10];
                entries[0] = availability;
                entries[1] = immediateAllowed;
                entries[2] = immediatePreconditionsEntry;
                entries[3] = flexibleAllowed;
                List flexibleCopy = CollectionsKt.toList(flexibleList);
                entries[4] = new Pair("flexibleAllowedPreconditions", flexibleCopy);
                entries[5] = new Pair("availableVersionCode", info.b);
                entries[6] = new Pair("installStatus", info.d);
                entries[7] = new Pair("packageName", info.a);
                entries[8] = new Pair("clientVersionStalenessDays", info.e);
                entries[9] = new Pair("updatePriority", info.f);
                result.success(MapsKt.mapOf(entries));
                return Unit.INSTANCE;
            }
        }
    }
}
