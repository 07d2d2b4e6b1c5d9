/*
 * Static helpers for ad, navigation and widget code. They turn ad-request extras into numeric or
 * string requester codes, do rounding integer arithmetic, build sets and hashes, resolve an
 * activity's parent from manifest data, and build component specs. They also bridge callbacks to
 * futures and tasks. Most methods are stateless, but some read process-wide state
 * (ClientSingletons flags, DebugLogState, AdClientState) or schedule WorkManager jobs. The class
 * is abstract and declares node and compare-and-set hooks for a subclass, which none of the static
 * helpers call.
 */
package app.update;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.adclient.AdClientState;
import app.adclient.AdPreloader;
import app.adclient.AdRequestParcel;
import app.adclient.ClientSingletons;
import app.adclient.RequestAttachment;
import app.ads.format.AdFormat;
import app.ads.logging.AdLog;
import app.ads.logging.DebugLogState;
import app.ads.util.LogLevels;
import app.collections.MapBackedSet;
import app.collections.ResultMap;
import app.components.FactoryHolder;
import app.components.VersionInfo;
import app.coroutines.DispatcherHolder;
import app.coroutines.RootJob;
import app.coroutines.ScopeFactory;
import app.di.ComponentSpec;
import app.di.Dependency;
import app.dispatch.BackgroundDispatcher;
import app.dispatch.SchedulerDispatcher;
import app.errors.PlainStatusException;
import app.errors.ResolvableStatusException;
import app.futures.Completer;
import app.futures.CompleterFuture;
import app.futures.PendingSignal;
import app.futures.Resolver;
import app.recovery.ScopeParent;
import app.reflect.ClassRef;
import app.runnables.TaggedRunnable;
import app.scope.ScopeHandle;
import app.storage.EmptyTransformer;
import app.storage.StoreDelegate;
import app.suppliers.Memoizer;
import app.suppliers.SerializableMemoizer;
import app.suppliers.ValueSupplier;
import app.tasks.TaskCompletionSource;
import app.transform.ContentTransformer;
import app.widget.LiveUpdateRegistry;
import app.widget.WidgetUpdater;
import app.work.VersionExtractor;

import com.obrato.widget.DeviceStatusWidgetWorker;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.ay;
import com.google.android.gms.internal.ads.cy;
import com.google.android.gms.internal.ads.m80;
import com.google.android.gms.internal.ads.oi0;
import com.google.android.gms.internal.ads.ql;
import com.google.android.gms.internal.ads.re0;
import com.google.android.gms.internal.ads.rx;
import com.google.android.gms.internal.ads.vl;
import com.google.android.gms.internal.ads.vm;
import com.google.android.gms.internal.ads.zq0;
import com.google.android.gms.internal.play_billing.e0_2;
import com.google.android.gms.internal.play_billing.i0_2;
import com.google.android.gms.internal.play_billing.j0_2;
import com.google.android.gms.internal.play_billing.k1_2;
import com.google.android.gms.internal.play_billing.s0_2;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.io.Serializable;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;

public abstract class AdUtils {

    public static FactoryHolder instance;

    public AdUtils() {}

    /**
     * A null parcel or null extras gives "unspecified", but a present bundle without the key gives
     * null.
     */
    public static String getQueryInfoType(AdRequestParcel adRequestParcel) {
        if (adRequestParcel != null && adRequestParcel.extras != null) {
            return adRequestParcel.extras.getString("query_info_type");
        }
        return "unspecified";
    }

    /**
     * The nested adapter bundle wins whenever it exists, so a key set only at the top level is
     * then ignored; queryBundle itself must be non-null.
     */
    public static int getRequesterType(Bundle queryBundle) {
        Bundle adMobExtras = queryBundle.getBundle("com.google.ads.mediation.admob.AdMobAdapter");
        Bundle source = adMobExtras;
        if (adMobExtras == null) {
            source = queryBundle;
        }

        String queryInfoType = source.getString("query_info_type");
        // A missing, empty or unknown type gives 2. Known types map to 1 or 3 through 10, skipping
        // 2; for example "requester_type_3" gives 5.
        if (!TextUtils.isEmpty(queryInfoType)) {
            switch (queryInfoType) {
                case "requester_type_0":
                    return 1;
                case "requester_type_1":
                    return 3;
                case "requester_type_2":
                    return 4;
                case "requester_type_3":
                    return 5;
                case "requester_type_4":
                    return 6;
                case "requester_type_5":
                    return 7;
                case "requester_type_6":
                    return 8;
                case "requester_type_7":
                    return 9;
                case "requester_type_8":
                    return 10;
                default:
                    return 2;
            }
        } else {
            return 2;
        }
    }

    /**
     * This is fire-and-forget. With the vl.Z7 flag false nothing happens; with it true a
     * TaggedRunnable carrying the reporter, action and pairs is queued on cy.a, and the caller
     * does not wait.
     */
    public static void logEvent(re0 reporter, String action, Pair... pairs) {
        ql flag = vl.Z7;
        if (((Boolean) ClientSingletons.instance.flags.get(flag)).booleanValue()) {
            ay executor = cy.a;
            executor.execute(new TaggedRunnable(15, reporter, action, pairs));
        }
    }

    /**
     * config.s set short-circuits to 2. Otherwise d.attachment and d.attachmentId pick 1
     * (neither), 3 (attachment only), 4 (id only) or 5 (both). Example: attachment set and id null
     * passes the outer test, fails the both-present test and returns 3.
     */
    public static int getAdRequestType(zq0 config) {
        if (config.s) {
            return 2;
        } else {
            RequestAttachment attachment = config.d.attachment;
            boolean isMissing = config.d.attachmentId == null;
            if (attachment != null || !isMissing) {
                if (attachment == null || isMissing) {
                    return attachment != null ? 3 : 4;
                } else {
                    return 5;
                }
            } else {
                return 1;
            }
        }
    }

    /**
     * The check order sets precedence. A non-null toStringFunction is used even for a null value;
     * otherwise null prints "null", a Character is appended as a single char, and other objects
     * use toString().
     */
    public static void appendValue(StringBuilder appendable, Object o, Function1 toStringFunction) throws IOException {
        if (toStringFunction != null) {
            appendable.append((CharSequence) toStringFunction.invoke(o));
        } else if (o == null) {
            appendable.append((CharSequence) "null");
        } else if (o instanceof CharSequence) {
            appendable.append((CharSequence) o);
        } else if (o instanceof Character) {
            appendable.append(((Character) o).charValue());
        } else {
            appendable.append((CharSequence) o.toString());
        }

    }

    /**
     * prepare() runs before size is read. A non-empty set is returned as the same instance and an
     * empty one as the shared MapBackedSet.EMPTY, so callers cannot rely on identity.
     */
    public static MapBackedSet orEmpty(MapBackedSet set) {
        ResultMap backing = set.backing;
        backing.prepare();
        return backing.size > 0 ? set : MapBackedSet.EMPTY;
    }

    /**
     * The single VersionInfo built here from name and version is captured by the factory object
     * stored in builder.y.
     */
    public static ComponentSpec createAnalyticsComponent(String name, String version) {
        VersionInfo info = new VersionInfo(name, version);
        oi0 builder = ComponentSpec.builder(VersionInfo.class);
        builder.v = 1;
        builder.y = new com.google.firebase.messaging.r_2(15, info);
        return builder.c();
    }

    /**
     * This rounds toward positive infinity. q of zero throws ArithmeticException, and an exact
     * division returns the quotient at once.
     */
    public static int ceilDivide(int p, int q) {
        RoundingMode mode = RoundingMode.CEILING;
        mode.getClass();
        if(q == 0)
            throw new ArithmeticException("/ by zero");
        else {
            int div = p / q;
            int rem = p - q * div;
            if(rem == 0)
                return div;
            else {
                // The sign bit of p ^ q shifted right is 0 or -1, and OR 1 turns that into 1 for
                // matching signs or -1 otherwise.
                int signum = (p ^ q) >> 31 | 1;
                boolean increment;
                switch(mode) {
                case UNNECESSARY:
                    if(rem != 0)
                        throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                case DOWN:
                    increment = false;
                    break;
                case FLOOR:
                    increment = signum < 0;
                    break;
                case UP:
                    increment = true;
                    break;
                case CEILING:
                    // Java division truncates toward zero, so only a positive true quotient is
                    // bumped. Example: 7/2 gives div 3, rem 1, signum 1, result 4; -7/2 gives div
                    // -3, signum -1, result -3, which is already the ceiling of -3.5.
                    increment = signum > 0;
                    break;
                case HALF_DOWN:
                case HALF_UP:
                case HALF_EVEN:
                    int absRem = Math.abs(rem);
                    int cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem);
                    if(cmpRemToHalfDivisor == 0) {
                        // an exact half keeps the truncated quotient
                        increment = false;
                    } else {
                        increment = cmpRemToHalfDivisor > 0;
                    }
                    break;
                default:
                    throw new AssertionError();
                }
                return increment?div + signum:div;
            }
        }
    }

    /**
     * With widgets present it enqueues the periodic job and registers live updates; with none it
     * cancels the job. Both branches must use the same unique work name for the cancel to reach
     * the enqueued job.
     */
    public static void schedulePeriodicWork(Context context) {
        ExecutorService executor = WidgetUpdater.executor;
        if (WidgetUpdater.hasWidgets(context)) {
            TimeUnit minutes = TimeUnit.MINUTES;
            minutes.getClass();

            PeriodicWorkRequest periodicWorkRequest = new PeriodicWorkRequest.Builder(DeviceStatusWidgetWorker.class, 15, minutes)
                    .setConstraints(new Constraints.Builder().setRequiresBatteryNotLow(true).build()).build();

            Context applicationContext = context.getApplicationContext();
            // getClass() forces a NullPointerException here if there is no application context.
            applicationContext.getClass();

            // KEEP leaves an already scheduled job of this name untouched, so repeated calls do
            // not restart the 15-minute, battery-not-low schedule.
            WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork("device_status_widget_periodic", ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest);

            LiveUpdateRegistry.register(context);
        } else {
            Context applicationContext = context.getApplicationContext();
            applicationContext.getClass();
            String name = "device_status_widget_periodic";
            WorkManager.getInstance(applicationContext).cancelUniqueWork(name);
        }
    }

    /**
     * Unlike createAnalyticsComponent, no VersionInfo is built here. The name and extractor go to
     * the factory in builder.y, and the spec declares a Context dependency.
     */
    public static ComponentSpec createListenerComponent(String name, VersionExtractor extractor) {
        oi0 builder = ComponentSpec.builder(VersionInfo.class);
        builder.v = 1;
        builder.b(Dependency.of(Context.class));
        builder.y = new com.google.firebase.messaging.e_2(3, name, extractor);
        return builder.c();
    }

    /**
     * The Completer and future are linked both ways before attach runs, so the completer given to
     * the resolver already refers to the returned future. The tag defaults to the resolver's class
     * and is replaced only by a non-null attach result. An exception from attach fails the future
     * instead of propagating.
     */
    public static CompleterFuture resolveValue(Resolver resolver) {
        Completer completer = new Completer();
        completer.signal = new PendingSignal();
        CompleterFuture future = new CompleterFuture(completer);
        completer.future = future;
        completer.tag = resolver.getClass();

        try {
            Object tag = resolver.attach(completer);
            if (tag != null) {
                completer.tag = tag;
            }
        } catch (Exception e) {
            future.setException(e);
        }

        return future;
    }

    /**
     * Reference types return unchanged, and a primitive maps by name to its wrapper: int.class
     * gives Integer.class, void.class gives Void.class. Each case checks the name's hash and then
     * confirms with equals.
     */
    public static final Class toWrapperClass(ClassRef classRef) {
        classRef.getClass();
        Class javaClass = classRef.jClass;
        if (!javaClass.isPrimitive()) {
            return javaClass;
        } else {
            String name = javaClass.getName();
            switch (name.hashCode()) {
                case -1325958191:
                    if (name.equals("double")) {
                        return Double.class;
                    }
                    break;
                case 104431:
                    if (name.equals("int")) {
                        return Integer.class;
                    }
                    break;
                case 3039496:
                    if (name.equals("byte")) {
                        return Byte.class;
                    }
                    break;
                case 3052374:
                    if (name.equals("char")) {
                        return Character.class;
                    }
                    break;
                case 3327612:
                    if (name.equals("long")) {
                        return Long.class;
                    }
                    break;
                case 3625364:
                    if (name.equals("void")) {
                        return Void.class;
                    }
                    break;
                case 64711720:
                    if (name.equals("boolean")) {
                        return Boolean.class;
                    }
                    break;
                case 97526364:
                    if (name.equals("float")) {
                        return Float.class;
                    }
                    break;
                case 109413500:
                    if (name.equals("short")) {
                        return Short.class;
                    }
            }

            return javaClass;
        }
    }

    /**
     * The activity's own getParentActivityIntent is tried before manifest data. A lookup failure
     * for the activity itself becomes IllegalArgumentException, while a bad parent name is logged
     * and yields null, as does having no parent.
     */
    public static Intent getParentIntent(AppCompatActivity activity) {
        Intent parentIntent = activity.getParentActivityIntent();
        if (parentIntent != null) {
            return parentIntent;
        } else {
            String parentName;
            try {
                parentName = getParentActivityName(activity, activity.getComponentName());
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalArgumentException(e);
            }

            if (parentName == null) {
                return null;
            }

            ComponentName target = new ComponentName(activity, parentName);

            try {
                // A parent with no parent of its own gets a main-activity intent (ACTION_MAIN,
                // launcher category); otherwise it gets a plain explicit intent.
                if (getParentActivityName(activity, target) == null) {
                    return Intent.makeMainActivity(target);
                }
                return (new Intent()).setComponent(target);
            } catch (PackageManager.NameNotFoundException e) {
                StringBuilder message = new StringBuilder();
                message.append("getParentActivityIntent: bad parentActivityName '");
                message.append(parentName);
                message.append("' in manifest");
                Log.e("NavUtils", message.toString());
                return null;
            }
        }
    }

    /**
     * This resolves like getParentIntent but for any component, in that component's package, and
     * lets NameNotFoundException reach the caller.
     */
    public static Intent getParentIntentFor(AppCompatActivity activity, ComponentName component) throws PackageManager.NameNotFoundException {
        String parentName = getParentActivityName(activity, component);
        if (parentName == null) {
            return null;
        } else {
            ComponentName target = new ComponentName(component.getPackageName(), parentName);
            return getParentActivityName(activity, target) == null ? Intent.makeMainActivity(target) : (new Intent()).setComponent(target);
        }
    }

    /**
     * The parentActivityName attribute is preferred, with the "android.support.PARENT_ACTIVITY"
     * meta-data as fallback; null means neither is set. The lookup flags differ by SDK level.
     */
    public static String getParentActivityName(Context context, ComponentName component) throws PackageManager.NameNotFoundException {
        ActivityInfo activityInfo = context.getPackageManager()
                .getActivityInfo(component, Build.VERSION.SDK_INT >= 29 ? 269222528 : 787072);
        String parentActivityName = activityInfo.parentActivityName;
        if (parentActivityName != null) {
            return parentActivityName;
        }
        Bundle metaData = activityInfo.metaData;
        if (metaData == null) {
            return null;
        }
        String parentName = metaData.getString("android.support.PARENT_ACTIVITY");
        if (parentName == null) {
            return null;
        }
        // a leading dot is relative to the application package
        if (parentName.charAt(0) == '.') {
            // Example: ".Settings" in package "app.demo" becomes "app.demo.Settings".
            return context.getPackageName() + parentName;
        }
        return parentName;
    }

    /**
     * Sums element hashes, counting null as 0 and letting int overflow wrap. The sum does not
     * depend on iteration order, and an empty set gives 0. The ~~ double NOT leaves the value
     * unchanged.
     */
    public static int computeSetHash(Set s) {
        int hash = 0;
        Object o;
        for(Iterator iterator = s.iterator(); iterator.hasNext(); hash = ~~(hash + (o != null?o.hashCode():0))) {
            o = iterator.next();
        }

        return hash;
    }

    /**
     * Because mode is UNNECESSARY, this returns the exact base-2 log of a power of two. x <= 0
     * throws IllegalArgumentException, and any non-power throws ArithmeticException.
     */
    public static int log2Ceiling(int x) {
        RoundingMode mode = RoundingMode.UNNECESSARY;
        byte logFloor;
        label34: {
            if (x <= 0) {
                throw new IllegalArgumentException("x (" + x + ") must be > 0");
            }
            switch(mode) {
            case UNNECESSARY:
                // x & (x - 1) is zero only for powers of two, which then fall through to the floor
                // case. Example: 8 gives 31 - 28 = 3, while 6 gives 6 & 5 = 4 and throws.
                if(((x > 0?1:0) & ((x - 1 & x) == 0?1:0)) == 0) {
                    throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                }
            case DOWN:
            case FLOOR:
                logFloor = (byte)(31 - Integer.numberOfLeadingZeros(x));
                break label34;
            case UP:
            case CEILING:
                logFloor = (byte)(32 - Integer.numberOfLeadingZeros(x - 1));
                break label34;
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN:
                int leadingZeros = Integer.numberOfLeadingZeros(x);
                int cmp = (-1257966797 >>> leadingZeros) - x;
                logFloor = (byte)(31 - leadingZeros);
                return logFloor + (~~cmp >>> 31);
            default:
                throw new AssertionError();
            }
        }

        return logFloor;
    }

    public static HashSet newHashSetWithExpectedSize(int expectedSize) {
        int capacity;
        // This allows for HashSet's default 0.75 load factor. Small sizes go through k1_2.l and
        // get one extra slot (2 gives 3); larger ones get size / 0.75 + 1 (12 gives 17), and sizes
        // from 2^30 up clamp to Integer.MAX_VALUE.
        if (expectedSize < 3) {
            k1_2.l(expectedSize, "expectedSize");
            capacity = expectedSize + 1;
        } else {
            capacity = expectedSize < 1073741824 ? (int)((float)expectedSize / 0.75F + 1.0F) : Integer.MAX_VALUE;
        }

        return new HashSet(capacity);
    }

    /**
     * flags is a bit mask: bit 2 drops the parent, and bit 4 swaps in EmptyTransformer.INSTANCE
     * whatever transformer was passed. Each call builds a fresh RootJob for its scope on the
     * background dispatcher.
     */
    public static StoreDelegate createSessionScope(String tag, ScopeParent parent, ContentTransformer contentTransformer, int flags) {
        if ((flags & 2) != 0) {
            parent = null;
        }

        Function1 transformer = contentTransformer;
        if ((flags & 4) != 0) {
            transformer = EmptyTransformer.INSTANCE;
        }

        SchedulerDispatcher scheduler = DispatcherHolder.scheduler;
        BackgroundDispatcher dispatcher = BackgroundDispatcher.INSTANCE;
        RootJob job = new RootJob();
        dispatcher.getClass();

        ScopeHandle scope = ScopeFactory.create(k1_2.N(dispatcher, job));
        return new StoreDelegate(tag, parent, transformer, scope);
    }

    /**
     * Zero elements give Kotlin's empty set and one gives Collections.singleton. More give a
     * LinkedHashSet that keeps first-insertion order and drops duplicates, so (a, b, a) gives [a,
     * b]; only this last form is mutable.
     */
    public static Set setOf(Object... elements) {
        int size = elements.length;
        Set result;
        switch (size) {
            case 0:
                result = SetsKt.emptySet();
                break;
            case 1:
                result = Collections.singleton(elements[0]);

                result.getClass();
                break;
            default:
                result = new LinkedHashSet(MapsKt.mapCapacity(elements.length));

                Object[] items = elements;
                int count = elements.length;

                for(int i = 0; i < count; ++i) {
                    Object element = items[i];
                    result.add(element);
                }
        }

        return result;
    }

    /**
     * status.t of zero or less completes the task with result. Otherwise the task fails with
     * ResolvableStatusException when status.v is non-null, or with PlainStatusException when it is
     * null.
     */
    public static void completeWithStatus(Status status, Object result, TaskCompletionSource source) {
        if (status.t <= 0) {
            source.setResult(result);
        } else if (status.v != null) {
            source.setException(new ResolvableStatusException(status));
        } else {
            source.setException(new PlainStatusException(status));
        }
    }

    /**
     * This returns null after a warning if no app-open preloader exists, so callers must
     * null-check.
     */
    public static AdPreloader getAppOpenPreloader() {
        AdPreloader appOpenAdPreloader = (AdPreloader) AdClientState.getInstance().getPreloader(AdFormat.APP_OPEN_AD);
        if (appOpenAdPreloader == null) {
            AdLog.warn("Failed to get a preloader. Call MobileAds.initialize() prior to calling preload APIs.");
        }

        return appOpenAdPreloader;
    }

    /**
     * A supplier that is already a Memoizer or SerializableMemoizer is returned as is, so wrapping
     * twice gives the same object. Other Serializable suppliers get a SerializableMemoizer, and
     * the rest a plain Memoizer.
     */
    public static ValueSupplier wrapSerializable(ValueSupplier supplier) {
        if (!(supplier instanceof Memoizer)) {
            if (supplier instanceof SerializableMemoizer) {
                return supplier;
            } else {
                return supplier instanceof Serializable ? new SerializableMemoizer(supplier) : new Memoizer(supplier);
            }
        } else {
            return supplier;
        }
    }

    /**
     * Work starts only when vm.a.r() is true, the global "development_settings_enabled" setting is
     * non-zero (missing reads as 0), and DebugLogState.determined is still false.
     */
    public static void updateAdDebugLogging(final Context context) {
        final Object lock = DebugLogState.lock;
        boolean enabled = ((Boolean)vm.a.r()).booleanValue();
        if (enabled) {
            int developmentSettings;
            try {
                // A failure reading the setting is logged and ends the call.
                developmentSettings = Settings.Global.getInt(context.getContentResolver(), "development_settings_enabled", 0);
            } catch (Exception e) {
                AdLog.error("Fail to determine debug setting.", e);
                return;
            }

            if (developmentSettings != 0) {
                boolean determined;
                synchronized(DebugLogState.lock) {
                    determined = DebugLogState.determined;
                }

                if (!determined) {
                    // The future built from the context goes to m80.j with a label and the cy.h
                    // executor, and the method returns without waiting for it.
                    ListenableFuture future = (new rx(context)).k();
                    int level = LogLevels.current;
                    AdLog.debug("Updating ad debug logging enablement.");
                    m80.j(future, "AdDebugLogUpdater.updateEnablement", cy.h);
                }
            }
        }

    }

    /**
     * This is the string form of getRequesterType: "requester_type_3" gives "3" here but 5 there.
     * Null or empty gives "unspecified", and an unknown type is returned unchanged.
     */
    public static String getRequesterTypeString(String queryInfoType) {
        if (TextUtils.isEmpty(queryInfoType)) {
            return "unspecified";
        } else {
            switch (queryInfoType) {
                case "requester_type_0":
                    return "0";
                case "requester_type_1":
                    return "1";
                case "requester_type_2":
                    return "2";
                case "requester_type_3":
                    return "3";
                case "requester_type_4":
                    return "4";
                case "requester_type_5":
                    return "5";
                case "requester_type_6":
                    return "6";
                case "requester_type_7":
                    return "7";
                case "requester_type_8":
                    return "8";
                default:
                    return queryInfoType;
            }
        }
    }

    public abstract void linkNodes(i0_2 first, i0_2 second);

    public abstract void interruptWaiter(i0_2 node, Thread thread);

    public abstract i0_2 getTail(s0_2 owner);

    public abstract boolean casValue(j0_2 owner, Object expected, Object update);

    public abstract boolean casNext(j0_2 owner, i0_2 expected, i0_2 update);

    public abstract boolean casHead(s0_2 owner, e0_2 expected, e0_2 update);

    public abstract Context getContext();

    public abstract e0_2 getHead(s0_2 owner);

    public abstract void clear();

    public abstract void setNotified(boolean notified);

    public AdUtils(int kind) {}
}
