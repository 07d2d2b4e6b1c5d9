/*
 * Bundles several unrelated helpers in one class. The constructor used decides what the untyped
 * slots first and second hold, and each method casts them to the types it needs, so a method only
 * works on a holder built for it. findViewInRange and isViewEligible need the callback-and-flags
 * form, enqueue needs the processor-and-executor form, and findBackendFactory needs a Context in
 * first. Only findBackendFactory writes a slot after construction, caching its name map in second.
 */
package app.ads.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.internal.ads.za0;
import com.google.common.util.concurrent.ListenableFuture;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

import app.tasks.e0_2;
import app.tasks.f0_2;
import app.tasks.m0_2;

import s1.u0_2;
import s1.v0_2;

import w5.a2_2;
import w5.d0_2;
import w5.k1_2;
import w5.k2_2;
import w5.n3_2;
import w5.s0_2;

public class ComponentHolder implements a6.d_2, x4.a_2, q2.s_2, q6.y_2, p3.b_2 {
    /**
     * Only toString reads this; three constructors fix it at 2, 5 or 8, and the others take it
     * from the caller.
     */
    public final int kind;
    public Object first;
    public Object second;

    public ComponentHolder(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            // Kind 4 puts a new o5.g_2 in first, and in second the one static o5.e_2, which is
            // created on first use under the class lock so every holder shares it.
            case 4:
                b5.e_2 settings = b5.e_2.b;
                this.first = new o5.g_2(context, settings);
                synchronized (o5.e_2.class) {
                    if (o5.e_2.x == null) {
                        o5.e_2.x = new o5.e_2(context.getApplicationContext());
                    }
                    this.second = o5.e_2.x;
                }
                break;
            // Other kinds store the Context in first and leave second null, which
            // findBackendFactory reads as a map that has not been built yet.
            default:
                this.second = null;
                this.first = context;
        }
    }

    /**
     * The first parameter lands in second and the second parameter in first; flag is not stored.
     */
    public ComponentHolder(Object secondValue, Object firstValue, int kind, boolean flag) {
        this.kind = kind;
        this.first = firstValue;
        this.second = secondValue;
    }

    public ComponentHolder(q2.f_2 processor, z2.a_2 taskExecutor) {
        this.kind = 5;
        processor.getClass();
        taskExecutor.getClass();
        this.first = processor;
        this.second = taskExecutor;
    }

    public ComponentHolder(v0_2 callback) {
        this.kind = 8;
        this.first = callback;
        // This one flags object is reused, and every check in findViewInRange and isViewEligible
        // overwrites its fields.
        u0_2 flags = new u0_2();
        flags.a = 0;
        this.second = flags;
    }

    public ComponentHolder() {
        this.kind = 2;
    }

    public ComponentHolder(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Needs the kind 4 form: returns the j of the task from first's b(), given a6.k.a and an
     * o7.c_2 built around this holder.
     */
    @Override
    public a6.q_2 b() {
        a6.q_2 task = ((o5.g_2) this.first).b();
        o7.c_2 continuation = new o7.c_2(this);
        task.getClass();
        return task.j(a6.k.a, continuation);
    }

    /**
     * Visits indices from i toward i2, excluding i2, and tests each child's c and k values against
     * the callback's g and h. A pass with flags i3 returns that child at once. A pass with i4 is
     * kept as a fallback, and later passes replace it. A zero i3 or i4 skips that test. Example:
     * i=3, i2=0 steps by -1 over 3, 2 and 1; when i equals i2 the method returns null.
     */
    public View findViewInRange(int i, int i2, int i3, int i4) {
        int step;
        v0_2 callback = (v0_2) this.first;
        int g = callback.g();
        int h = callback.h();
        if (i2 > i) {
            step = 1;
        } else {
            step = -1;
        }
        View view = null;
        while (i != i2) {
            View child = callback.i(i);
            int c = callback.c(child);
            int k = callback.k(child);
            u0_2 flags = (u0_2) this.second;
            flags.b = g;
            flags.c = h;
            flags.d = c;
            flags.e = k;
            if (i3 != 0) {
                flags.a = i3;
                if (flags.a()) {
                    return child;
                }
            }
            if (i4 != 0) {
                flags.a = i4;
                if (flags.a()) {
                    view = child;
                }
            }
            i += step;
        }
        return view;
    }

    /**
     * Only the caller whose compareAndSet first moves the state from NOT_RUN to STARTED runs the
     * delegate in second; later callers get m0_2.A, or a new m0_2 if that field is null.
     */
    @Override
    public ListenableFuture call() {
        if (!((f0_2) this.first).compareAndSet(e0_2.NOT_RUN, e0_2.STARTED)) {
            m0_2 shared = m0_2.A;
            if (shared != null) {
                return shared;
            }
            return new m0_2();
        }
        return ((q6.y_2) this.second).call();
    }

    /**
     * Builds the name-to-class map once from the TransportBackendDiscovery service meta-data and
     * caches it in second, then creates a new instance of the mapped class on each call.
     */
    public CctBackendFactory findBackendFactory(String str) {
        Map hashMap;
        if (((Map) this.second) == null) {
            Context context = (Context) this.first;
            BaseBundle bundle = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                } else {
                    // Without GET_META_DATA, metaData is null.
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, TransportBackendDiscovery.class), PackageManager.GET_META_DATA);
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData;
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                    }
                }
            } catch (PackageManager.NameNotFoundException unused) {
                Log.w("BackendRegistry", "Application info not found.");
            }
            // The empty map is cached as well, so a failed metadata read is not retried and later
            // lookups return null.
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                hashMap = Collections.EMPTY_MAP;
            } else {
                hashMap = new HashMap();
                for (String str3 : bundle.keySet()) {
                    Object obj = bundle.get(str3);
                    // substring(8) strips the 8-character 'backend:' prefix to leave the class
                    // name, and the value lists the names that map to it. Example: 'backend:a.B' =
                    // ' cct,,gdt ' maps cct and gdt to a.B; the empty piece is skipped.
                    if ((obj instanceof String) && str3.startsWith("backend:")) {
                        for (String str4 : ((String) obj).split(",", -1)) {
                            String trim = str4.trim();
                            if (!trim.isEmpty()) {
                                hashMap.put(trim, str3.substring(8));
                            }
                        }
                    }
                }
            }
            this.second = hashMap;
        }
        String str5 = (String) ((Map) this.second).get(str);
        if (str5 == null) {
            return null;
        }
        // Every reflective failure is logged and becomes null, the same result as an unknown name.
        try {
            return (CctBackendFactory) Class.forName(str5).asSubclass(CctBackendFactory.class).getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", "Class " + str5 + " is not found.", e);
            return null;
        } catch (IllegalAccessException e) {
            Log.w("BackendRegistry", "Could not instantiate " + str5 + ".", e);
            return null;
        } catch (InstantiationException e) {
            Log.w("BackendRegistry", "Could not instantiate " + str5 + ".", e);
            return null;
        } catch (NoSuchMethodException e) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(str5), e);
            return null;
        } catch (InvocationTargetException e) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(str5), e);
            return null;
        }
    }

    /**
     * Tries in order: an entry in the HashMap in first, EnumSet or EnumMap handling, the class's
     * no-argument constructor, default collection and map creators, and then a last-resort
     * creator. The first one that applies is returned.
     */
    public s7.n_2 createConstructor(x7.a_2 token) {
        Type type = token.b;
        Class rawType = token.a;
        HashMap all = (HashMap) this.first;
        p2.m0_2 collectionConstructor = null;
        if (all.get(type) != null) {
            a1.a_2.q();
            return null;
        }
        if (all.get(rawType) != null) {
            a1.a_2.q();
            return null;
        }
        s7.e_2 enumConstructor = null;
        // EnumSet matches any subtype, but EnumMap matches only the exact class.
        if (EnumSet.class.isAssignableFrom(rawType)) {
            enumConstructor = new s7.e_2(type, 0);
        } else if (rawType == EnumMap.class) {
            enumConstructor = new s7.e_2(type, 1);
        }
        if (enumConstructor != null) {
            return enumConstructor;
        }
        s7.d_2.f((ArrayList) this.second);
        s7.n_2 defaultConstructor = null;
        if (!Modifier.isAbstract(rawType.getModifiers())) {
            Constructor declaredConstructor;
            try {
                declaredConstructor = rawType.getDeclaredConstructor(new Class[0]);
            } catch (NoSuchMethodException e) {
                declaredConstructor = null;
            }
            if (declaredConstructor != null) {
                String str;
                try {
                    declaredConstructor.setAccessible(true);
                    str = null;
                } catch (Exception e) {
                    str = "Failed making constructor '" + v7.c_2.b(declaredConstructor) + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " + e.getMessage() + v7.c_2.e(e);
                }
                if (str != null) {
                    defaultConstructor = new com.google.firebase.messaging.j_2(str, 4);
                } else {
                    defaultConstructor = new com.google.firebase.messaging.r_2(11, declaredConstructor);
                }
            }
        }
        if (defaultConstructor != null) {
            return defaultConstructor;
        }
        // Narrower interfaces are tested first, SortedSet before Set and ConcurrentNavigableMap
        // before ConcurrentMap, because their types would also pass the wider check.
        if (Collection.class.isAssignableFrom(rawType)) {
            if (SortedSet.class.isAssignableFrom(rawType)) {
                collectionConstructor = new p2.m0_2(16);
            } else if (Set.class.isAssignableFrom(rawType)) {
                collectionConstructor = new p2.m0_2(17);
            } else if (Queue.class.isAssignableFrom(rawType)) {
                collectionConstructor = new p2.m0_2(18);
            } else {
                collectionConstructor = new p2.m0_2(19);
            }
        } else if (Map.class.isAssignableFrom(rawType)) {
            if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                collectionConstructor = new p2.m0_2(20);
            } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                collectionConstructor = new p2.m0_2(21);
            } else if (SortedMap.class.isAssignableFrom(rawType)) {
                collectionConstructor = new p2.m0_2(22);
            } else {
                // Example: Map<Integer,String> has a non-String first type argument and gets 14;
                // Map<String,Integer> and a raw Map get 15.
                boolean isParameterized = type instanceof ParameterizedType;
                collectionConstructor = (isParameterized && !String.class.isAssignableFrom(new x7.a_2(((ParameterizedType) type).getActualTypeArguments()[0]).a)) ? new p2.m0_2(14) : new p2.m0_2(15);
            }
        }
        if (collectionConstructor != null) {
            return collectionConstructor;
        }
        // The types left here are abstract types and classes without a no-argument constructor
        // that are neither collections nor maps. Interfaces and abstract classes get an error j_2;
        // concrete classes get an r_2 over rawType.
        String instantiationError = instantiationError(rawType);
        if (instantiationError != null) {
            return new com.google.firebase.messaging.j_2(instantiationError, 5);
        }
        return new com.google.firebase.messaging.r_2(12, rawType);
    }

    /**
     * Modifier.isAbstract is also true for interfaces, so the interface test must come first to
     * give them their own message; concrete classes get null.
     */
    public static String instantiationError(Class cls) {
        int modifiers = cls.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: ".concat(cls.getName());
        }
        if (!Modifier.isAbstract(modifiers)) {
            return null;
        }
        return "Abstract classes can't be instantiated! Adjust the R8 configuration or register an InstanceCreator or a TypeAdapter for this type. Class name: " + cls.getName() + "\nSee " + "https://github.com/google/gson/blob/main/Troubleshooting.md#".concat("r8-abstract-class");
    }

    /**
     * Runs the single test from findViewInRange on one view, using the fixed flags 24579.
     */
    public boolean isViewEligible(View view) {
        v0_2 callback = (v0_2) this.first;
        int g = callback.g();
        int h = callback.h();
        int c = callback.c(view);
        int k = callback.k(view);
        u0_2 flags = (u0_2) this.second;
        flags.b = g;
        flags.c = h;
        flags.d = c;
        flags.e = k;
        flags.a = 24579;
        return flags.a();
    }

    /**
     * Adds first to second's J() collection and clears C, then backs off on a doubling delay held
     * in D. While D is within the d0_2.v0 limit, it schedules the a2_2 task D seconds ahead and
     * doubles D, giving delays of 1000, 2000 and 4000 ms. Past the limit, D resets to 1 and
     * nothing is scheduled.
     */
    public void scheduleRetry(Throwable th) {
        k2_2 scheduler = (k2_2) this.second;
        scheduler.l();
        k1_2 host = (k1_2) scheduler.u;
        scheduler.C = false;
        scheduler.J().add((n3_2) this.first);
        if (scheduler.D > ((Integer) d0_2.v0.a(null)).intValue()) {
            scheduler.D = 1;
            s0_2 log = host.y;
            k1_2.m(log);
            String appId = s0_2.t(host.r().r());
            String error = s0_2.t(th.toString());
            log.C.g(appId, error, "registerTriggerAsync failed. May try later. App ID, throwable");
            return;
        }
        s0_2 log2 = host.y;
        k1_2.m(log2);
        String appId2 = s0_2.t(host.r().r());
        String delay = s0_2.t(String.valueOf(scheduler.D));
        String error2 = s0_2.t(th.toString());
        log2.C.h("registerTriggerAsync failed. App ID, delay in seconds, throwable", appId2, delay, error2);
        int delaySeconds = scheduler.D;
        if (scheduler.E == null) {
            scheduler.E = new a2_2(scheduler, host, 1);
        }
        // Widening to long before multiplying keeps a large D from overflowing int.
        scheduler.E.b(((long) delaySeconds) * 1000);
        scheduler.D += scheduler.D;
    }

    /**
     * Each call builds a new u3.f_2. The provider in first is resolved now, while the provider in
     * second is passed on unresolved.
     */
    @Override
    public Object get() {
        q2.a_2 firstArg = new q2.a_2(8);
        q2.a_2 secondArg = new q2.a_2(7);
        Object value = ((h8.a_2) this.first).get();
        h8.a_2 provider = (h8.a_2) this.second;
        u3.h_2 dependency = (u3.h_2) value;
        u3.a_2 defaults = u3.a_2.f;
        return new u3.f_2(firstArg, secondArg, defaults, dependency, provider);
    }

    /**
     * Status 0 posts an i4.i_2 carrying the callback and result.a; any other status posts a d5.s_2
     * carrying the status. Both run later on the Handler in second, not inside this call.
     */
    public void postTypeface(k0.d_2 result) {
        Handler handler = (Handler) this.second;
        e2.j_2 callback = (e2.j_2) this.first;
        int status = result.b;
        if (status == 0) {
            handler.post(new i4.i_2(2, callback, result.a));
        } else {
            handler.post(new d5.s_2(callback, status));
        }
    }

    /**
     * Kinds 6 and 9 show their payload; other kinds use Object.toString.
     */
    public String toString() {
        switch (this.kind) {
            case 6:
                return ((q6.y_2) this.second).toString();
            case 9:
                return ((HashMap) this.first).toString();
            default:
                return super.toString();
        }
    }

    /**
     * request.getClass() throws on null before anything reaches the executor in second.
     */
    public void enqueue(q2.k request, int i) {
        request.getClass();
        ((z2.a_2) this.second).e(new za0((q2.f_2) this.first, request, false, i));
    }

    /**
     * ConnectTask registers this as a kind 0 listener. On completion it removes the completer from
     * pendingTasks under the same lock it was added with.
     */
    @Override
    public void j(a6.i_2 task) {
        ConnectionManager manager = (ConnectionManager) this.first;
        a6.j_2 completer = (a6.j_2) this.second;
        synchronized (manager.lock) {
            manager.pendingTasks.remove(completer);
        }
    }
}
