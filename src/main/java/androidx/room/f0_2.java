package androidx.room;

import android.app.job.JobParameters;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.StrictMode;

import androidx.activity.ComponentActivity;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;

import backnav.BackDispatcher;

import com.obrato.MainActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.util.concurrent.ListenableFuture;

import app.ads.service.ComponentHolder;

import concurrency.CompletableTask;

import constraintcheck.ConstraintController;
import constraintcheck.ConstraintSubscription;

import constraintstate.ConstraintState;
import constraintstate.ConstraintsBlocked;
import constraintstate.ConstraintsClear;

import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver;

import diagnostics.Logger;

import events.Event;
import events.EventHandler;

import fonts.FontCallback;

import futures.ChainedFuture;
import futures.FutureValues;

import handlers.PendingHandler;

import holders.FutureHolder;

import inject.DeferredProvider;
import inject.LazyProviderSet;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import io.flutter.plugins.webviewflutter.JavaScriptChannel;

import kotlin.collections.CollectionsKt;
import outcomes.Outcome;

import providers.ValueProvider;

import results.ResultMap;

import app.device.SortKeyComparator;

import tasks.TaskFactory;

import threads.TaskFuture;
import threads.ThreadConfig;

import tracking.ValueTracker;

import workimpl.ExecutionCallback;
import workimpl.WorkManagerHelper;
import workimpl.WorkProcessor;
import workimpl.WorkToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * One Runnable class whose action is picked by t. u and v are cast per case, so every constructor
 * must pair t with matching argument types.
 */
public final class f0_2 implements Runnable {

    public final int t;
    public final Object u;
    public final Object v;

    public f0_2(int i, Object object, Object object2) {
        this.t = i;
        u = object;
        v = object2;
    }

    /**
     * Always case 16. The trailing int is ignored.
     */
    public f0_2(ChainedFuture future, ListenableFuture listenableFuture, int i) {
        t = 16;
        u = future;
        v = listenableFuture;
    }

    /**
     * Case 24. u receives the runnable and v the config, the reverse of the argument order.
     */
    public f0_2(ThreadConfig config, Runnable runnable) {
        t = 24;
        v = config;
        u = runnable;
    }

    @Override
    public final void run() {
        switch (t) {
            case 0 -> {
                Runnable _runnable = (Runnable) u;
                g0_2 serialExecutor = (g0_2) v;
                try {
                    // The finally block advances the serial executor even when the task throws, so
                    // one failing task does not stall the queue.
                    _runnable.run();
                } finally {
                    serialExecutor.a();
                }
            }
            case 1 -> {
                ConnectivityBroadcastReceiver receiver =
                        (ConnectivityBroadcastReceiver) u;
                ArrayList arrayList =
                        (ArrayList) v;
                receiver.u.success(arrayList);
            }
            case 2 -> ((com.google.firebase.messaging.i_2) u).a((Intent) v);
            case 3 -> {
                com.google.firebase.messaging.t_2 source = (com.google.firebase.messaging.t_2) u;
                a6.j_2 taskCompletionSource = (a6.j_2) v;
                try {
                    // Any Exception from a() fails the completion source instead of escaping run.
                    Object object = source.a();
                    taskCompletionSource.b(object);
                } catch (Exception e) {
                    taskCompletionSource.a(e);
                }
            }
            case 4 -> ComponentActivity._access$addObserverForBackInvoker(
                    (ComponentActivity) u,
                    (BackDispatcher) v);
            case 5 -> ((FontCallback) u).onTypefaceRetrieved((Typeface) v);
            case 6 -> {
                MethodChannel.Result result =
                        (MethodChannel.Result) u;
                ArrayList arrayList =
                        (ArrayList) v;
                result.success(CollectionsKt.sortedWith(arrayList, new SortKeyComparator(1)));
            }
            case 7 -> ((MethodChannel.Result) u).success(
                        (byte[]) v);
            case 8 -> MainActivity.onInstallStarted(
                        (MethodChannel.Result) u,
                        (ResultMap) v);
            case 9 -> MainActivity.onPublicApkSynced(
                        (MethodChannel.Result) u,
                        (File) v);
            case 10 -> MainActivity.onBugreportPicked(
                        (MethodChannel.Result) u,
                        (Uri) v);
            case 11 -> {
                MainActivity mainActivity = (MainActivity) u;
                Map _map = (Map) v;
                EventChannel.EventSink eventSink =
                        mainActivity.bugreportProgressEvents;
                // Events are dropped when no sink is set.
                if (eventSink != null) eventSink.success(_map);
            }
            case 12 -> FlutterFirebaseCorePlugin.b(
                    (a6.j_2) v,
                    (String) u);
            case 13 -> FlutterFirebaseMessagingBackgroundService.a(
                    (Intent) u,
                    (CountDownLatch) v);
            case 14 -> JavaScriptChannel.a((JavaScriptChannel) u, (String) v);
            case 15 -> {
                WorkProcessor processor = (WorkProcessor) u;
                WorkGenerationalId workGenerationalId =
                        (WorkGenerationalId) v;
                // Callbacks are iterated under the processor lock, so code that takes the same
                // lock cannot change them mid-loop. Each callback receives false.
                synchronized (processor.lock) {
                    for (Object object : processor.executionCallbacks)
                        ((ExecutionCallback) object).onExecuted(
                                workGenerationalId,
                                false);
                }
            }
            case 16 -> {
                ChainedFuture future = (ChainedFuture) u;
                ListenableFuture<?> _listenableFuture = (ListenableFuture<?>) v;
                try {
                    // A cancelled input cancels the chained future without interrupting it.
                    // Otherwise only a failure is recorded and the input's value is discarded.
                    if (_listenableFuture.isCancelled()) {
                        future.input = null;
                        future.cancel(false);
                    } else {
                        try {
                            FutureValues.getResult((Future) _listenableFuture);
                        } catch (ExecutionException executionException) {
                            // Unwrapped so that the recorded failure is the input's own exception.
                            future.fail(executionException.getCause());
                        } catch (Throwable th) {
                            future.fail(th);
                        }
                    }
                } finally {
                    // Runs on every path, including cancellation and failure.
                    future.complete(null);
                }
            }
            case 17 -> ((ChainedFuture) u).complete((Outcome) v);
            case 18 -> {
                com.google.firebase.messaging.z_2 messaging = (com.google.firebase.messaging.z_2) u;
                WorkToken token = (WorkToken) v;
                ((ComponentHolder) messaging.v).enqueue(
                        token,
                        3);
            }
            case 19 -> {
                JobInfoSchedulerService service = (JobInfoSchedulerService) u;
                JobParameters params = (JobParameters) v;
                int id = params.getJobId();

                // Passing false reports the job done and asks that it not be rescheduled.
                service.jobFinished(params, false);
            }
            case 20 -> {
                List<ConstraintSubscription> list = (List) u;
                ValueTracker tracker = (ValueTracker) v;
                for (ConstraintSubscription subscription : list) {
                    ConstraintController controller = subscription.controller;
                    // Every subscription is judged against the same current value in one pass.
                    ConstraintState state = controller.isConstrained(tracker.currentValue)
                            ? new ConstraintsBlocked(controller.reason())
                            : ConstraintsClear.INSTANCE;
                    subscription.channel.offer(state);
                }
            }
            case 21 -> {
                DeferredProvider provider = (DeferredProvider) u;
                ValueProvider valueProvider = (ValueProvider) v;
                // A second provide is logged and ignored, and the delegate is left unchanged.
                if (provider.delegate == DeferredProvider.NOT_PROVIDED) {
                    PendingHandler instance = null;
                    // Taking and clearing the pending handler happens under the provider's lock,
                    // together with setting the delegate.
                    synchronized (provider) {
                        instance = provider.pendingHandler;
                        provider.pendingHandler = null;

                        provider.delegate = valueProvider;
                    }
                    instance.handle(valueProvider);
                } else Logger.error("provide() can be called only once.");
            }
            case 22 -> {
                LazyProviderSet providerSet = (LazyProviderSet) u;
                ValueProvider valueProvider = (ValueProvider) v;
                synchronized (providerSet) {
                    // Before values exist, the provider is queued for later. Afterwards it is
                    // resolved at once. Both paths hold the set's lock.
                    if (providerSet.values == null) {
                        providerSet.providers.add(valueProvider);
                    } else {
                        providerSet.values.add(valueProvider.get());
                    }
                }
            }
            case 23 -> {
                Map.Entry entry = (Map.Entry) u;
                Event event = (Event) v;
                ((EventHandler) entry.getKey()).handle(event);
            }
            case 24 -> {
                ThreadConfig config = (ThreadConfig) v;
                Runnable runnable = (Runnable) u;
                // Priority and StrictMode policy apply to the current thread before the task runs.
                // A null threadPolicy leaves the thread's existing policy in place.
                android.os.Process.setThreadPriority(config.priority);
                if (config.threadPolicy != null) {
                    StrictMode.setThreadPolicy(config.threadPolicy);
                }
                runnable.run();
            }
            case 25 -> {
                Callable callable = (Callable) u;
                CompletableTask task = (TaskFuture) ((FutureHolder) v).future;
                try {
                    // Exceptions from call() complete the task exceptionally. Errors propagate out
                    // of run.
                    Object object = callable.call();
                    task.setResult(object);
                } catch (Exception th) {
                    task.setException(th);
                }
            }
            case 26 -> {
                WorkManagerHelper workManagerHelper = (WorkManagerHelper) u;
                String string = ((UUID) v).toString();
                // Work is cancelled by the UUID's string form.
                string.getClass();
                TaskFactory.cancelWorkById(workManagerHelper, string);
            }
            default -> {
                WorkDatabase workDatabase = (WorkDatabase) u;
                WorkManagerHelper workManagerHelper = (WorkManagerHelper) v;
                // Every unfinished work item with this tag is cancelled individually. An empty
                // result does nothing.
                for (String string : workDatabase.workSpecDao().getUnfinishedWorkWithTag("offline_ping_sender_work"))
                    TaskFactory.cancelWorkById(workManagerHelper, string);
            }
        }
    }
}
