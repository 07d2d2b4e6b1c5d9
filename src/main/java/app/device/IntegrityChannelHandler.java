/*
 * Serves a Flutter method channel for integrity tokens. "prepare" checks a positive cloud project
 * number, warms up a standard token manager and replies through a ResultCallback.
 * "requestStandard" needs the stored provider and a request hash, and "requestClassic" needs only
 * a Base64 nonce. Each token call posts a ConnectTask to the remote service connection's handler
 * and answers the Result from listeners on TaskExecutors.defaultExecutor. The volatile provider
 * field is the only state kept between calls: "isPrepared" reports it, "clear" drops it, and
 * requestStandard replies not_prepared while it is null.
 */
package app.device;

import android.content.Context;
import android.util.Base64;

import com.google.android.gms.internal.ads.cl0;

import integrity.ClassicComponent;
import integrity.ClassicManagerHolder;
import integrity.ClassicTokenClient;
import integrity.ClassicTokenService;
import app.device2.ExpressRequest;
import app.device2.ExpressTokenTask;
import app.device2.IntegrityError;
import app.device2.NonceRequest;
import integrity.StandardComponent;
import integrity.StandardManagerHolder;
import integrity.StandardTokenClient;
import integrity.StandardTokenManager;
import integrity.StandardTokenService;
import app.device2.TokenProvider;
import app.device2.TokenRequestTask;
import app.device2.WarmUpRequest;
import app.device2.WarmUpTask;
import integritycore.RemoteServiceClient;
import app.ads.service.ConnectTask;
import app.ads.service.StandardProviderHolder;
import app.ads.service.TaskRunnable;
import app.ads.service.VersionChecker;
import app.ads.service.VersionConstants;
import kotlin.text.StringsKt;
import listeners.ErrorReporter;
import tasks.PendingTask;
import tasks.TaskExecutors;
import tasks.TaskSource;
import tasksupport.TaskFactory;
import validation.Failures;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class IntegrityChannelHandler implements MethodChannel.MethodCallHandler {

    /**
     * Used only to build the classic and standard component singletons, which prefer its
     * application context.
     */
    public final Context context;
    /**
     * Read without locking by isPrepared and requestStandard and nulled by clear; its client,
     * cloudProjectNumber and warmUpSessionId feed every standard request.
     */
    public volatile TokenProvider provider;

    public IntegrityChannelHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        Long cloudProjectNumber;
        String method = methodCall.method;
        // A null method name skips the switch and ends in notImplemented, like any unknown name.
        if (method != null) {
            switch (method) {
                case "isPrepared":
                    // Only reports whether a provider reference is held at this moment; a
                    // concurrent clear can change the answer right after.
                    result.success(Boolean.valueOf(provider != null));
                    return;
                case "requestStandard":
                    String requestHashArg = (String) methodCall.argument("requestHash");
                    String requestHash;
                    if (requestHashArg != null) {
                        // Trimming makes a whitespace-only hash count as empty, so "   " becomes
                        // "" and is rejected below.
                        requestHash = StringsKt.trim(requestHashArg).toString();
                    } else {
                        requestHash = null;
                    }
                    // A missing argument is treated as an empty string so one length check covers
                    // both cases.
                    if (requestHash == null) {
                        requestHash = "";
                    }
                    if (requestHash.length() == 0) {
                        result.error("invalid_args", "requestHash is required", null);
                        return;
                    }
                    // The volatile field is copied once so a clear on another thread between the
                    // null check and the use below cannot null it mid-request.
                    TokenProvider tokenProvider = this.provider;
                    if (tokenProvider == null) {
                        result.error("not_prepared", "Call prepare() before requestStandard()", null);
                        return;
                    }
                    int clientVersion = VersionConstants.current;
                    StandardProviderHolder standardProviderHolder = StandardProviderHolder.instance;
                    if (standardProviderHolder == null) {
                        // On this path no reply is sent through result by this method itself.
                        Failures.failOnNull("Null verdictOptOut");
                        return;
                    } else {
                        ExpressRequest expressRequest = new ExpressRequest(requestHash, standardProviderHolder);
                        StandardTokenClient standardClient = tokenProvider.client;
                        long projectNumber = tokenProvider.cloudProjectNumber;
                        Object[] logArgs = new Object[1];
                        // The session id from the provider is both logged and passed to the
                        // express task, tying this request to that provider's warm-up.
                        long sessionId = tokenProvider.warmUpSessionId;
                        StandardTokenService standardService = standardClient.service;
                        logArgs[0] = sessionId;
                        standardService.logger.log("requestExpressIntegrityToken(%s)", logArgs);
                        // The task of this source completes when the express task settles it; the
                        // same source is passed in both source positions.
                        TaskSource standardSource = new TaskSource();
                        ExpressTokenTask expressTask = new ExpressTokenTask(standardService, standardSource, expressRequest, projectNumber, sessionId, standardSource);
                        RemoteServiceClient standardConnection = standardService.connection;
                        TaskRunnable standardRunnable = new ConnectTask(standardConnection, standardSource, standardSource, expressTask);
                        // Posting to the connection's handler runs the connect-and-request step on
                        // that handler's thread, not the channel thread.
                        standardConnection.getHandler().post(standardRunnable);
                        PendingTask standardTask = standardSource.task;
                        // Mode 0 marks the standard path (classic uses 1); the matching
                        // ErrorReporter index 3 keeps failures of this call apart from classic (4)
                        // and prepare (5).
                        TokenCallback standardCallback = new TokenCallback(result, 0);
                        com.google.firebase.messaging.r_2 standardListener = new com.google.firebase.messaging.r_2(5, standardCallback);
                        standardTask.addSuccessListener(TaskExecutors.defaultExecutor, standardListener);
                        standardTask.addFailureListener(TaskExecutors.defaultExecutor, new ErrorReporter(result, 3));
                        return;
                    }
                case "requestClassic":
                    String nonceArg = (String) methodCall.argument("nonce");
                    String nonce;
                    if (nonceArg != null) {
                        // Same trim-then-empty rule as requestHash: a null or blank nonce gets
                        // invalid_args.
                        nonce = StringsKt.trim(nonceArg).toString();
                    } else {
                        nonce = null;
                    }
                    if (nonce == null) {
                        nonce = "";
                    }
                    if (nonce.length() == 0) {
                        result.error("invalid_args", "nonce is required", null);
                        return;
                    }
                    Context classicContext = this.context;
                    ClassicComponent classicComponent;
                    // Locking on the holder class makes concurrent first calls build a single
                    // ClassicComponent; the application context is kept so the singleton does not
                    // retain a short-lived context.
                    synchronized (ClassicManagerHolder.class) {
                        if (ClassicManagerHolder.instance == null) {
                            Context applicationContext = classicContext.getApplicationContext();
                            Context baseContext = applicationContext != null ? applicationContext : classicContext;
                            ClassicManagerHolder.instance = new ClassicComponent(baseContext);
                        }
                        classicComponent = ClassicManagerHolder.instance;
                    }
                    ClassicTokenClient classicClient = (ClassicTokenClient) classicComponent.managerProvider.get();
                    NonceRequest nonceRequest = new NonceRequest(nonce);
                    ClassicTokenService classicService = classicClient.service;
                    RemoteServiceClient classicConnection = classicService.connection;
                    PendingTask classicTask;
                    // The labeled block lets each failure branch assign a failed classicTask and
                    // jump to the shared listener wiring, so every path answers through the same
                    // callbacks.
                    classicRequest:
                    {
                        // Without a connection the request fails at once with code -2, and no
                        // decode or version check is done.
                        if (classicConnection != null) {
                            // The service must be new enough to accept the request
                            if (VersionChecker.getVersionCode(classicService.context) >= 82380000) {
                                byte[] nonceBytes;
                                try {
                                    // Flags 10 are URL_SAFE | NO_WRAP; input that cannot be
                                    // decoded throws IllegalArgumentException, which is turned
                                    // into a failed task with code -13 instead of escaping
                                    // onMethodCall.
                                    nonceBytes = Base64.decode(nonce, 10);
                                } catch (IllegalArgumentException e) {
                                    classicTask = TaskFactory.failed(new IntegrityError(-13, e, 0));
                                    break classicRequest;
                                }
                                // Only a nonce that decoded successfully reaches the service; the
                                // decoded bytes go to the task and the NonceRequest is used for
                                // logging.
                                classicService.logger.log("requestIntegrityToken(%s)", nonceRequest);
                                TaskSource classicSource = new TaskSource();
                                TokenRequestTask tokenTask = new TokenRequestTask(classicService, classicSource, nonceBytes, classicSource, nonceRequest);
                                TaskRunnable classicRunnable = new ConnectTask(classicConnection, classicSource, classicSource, tokenTask);
                                classicConnection.getHandler().post(classicRunnable);
                                classicTask = classicSource.task;
                            } else {
                                // A service below the version threshold yields a failed task with
                                // code -14 rather than an attempted call.
                                classicTask = TaskFactory.failed(new IntegrityError(-14, null, 0));
                            }
                        } else {
                            classicTask = TaskFactory.failed(new IntegrityError(-2, null, 0));
                        }
                    }
                    // Listeners are attached whichever branch produced classicTask, so an
                    // immediate failure is still reported through ErrorReporter.
                    TokenCallback classicCallback = new TokenCallback(result, 1);
                    com.google.firebase.messaging.r_2 classicListener = new com.google.firebase.messaging.r_2(6, classicCallback);
                    classicTask.addSuccessListener(TaskExecutors.defaultExecutor, classicListener);
                    classicTask.addFailureListener(TaskExecutors.defaultExecutor, new ErrorReporter(result, 4));
                    return;
                case "clear":
                    // Only drops the reference; any request already posted keeps its own copy and
                    // still completes.
                    this.provider = null;
                    result.success(null);
                    return;
                case "prepare":
                    // Any Number is accepted because the channel may deliver small values as
                    // Integer and larger ones as Long; both are widened to long.
                    Number number = (Number) methodCall.argument("cloudProjectNumber");
                    if (number != null) {
                        cloudProjectNumber = Long.valueOf(number.longValue());
                    } else {
                        cloudProjectNumber = null;
                    }
                    // Missing, zero or negative numbers are rejected, for example 0 gets
                    // invalid_args and nothing is warmed up.
                    if (cloudProjectNumber == null || cloudProjectNumber.longValue() <= 0) {
                        result.error("invalid_args", "cloudProjectNumber is required", null);
                        return;
                    }
                    long projectNumberValue = cloudProjectNumber.longValue();
                    Context standardContext = this.context;
                    StandardComponent standardComponent;
                    // Same lazy, class-locked singleton pattern as the classic component, holding
                    // the application context when one exists.
                    synchronized (StandardManagerHolder.class) {
                        if (StandardManagerHolder.instance == null) {
                            Context applicationContext = standardContext.getApplicationContext();
                            Context baseContext = applicationContext != null ? applicationContext : standardContext;
                            StandardManagerHolder.instance = new StandardComponent(baseContext);
                        }
                        standardComponent = StandardManagerHolder.instance;
                    }
                    StandardTokenManager manager = (StandardTokenManager) standardComponent.managerProvider.get();
                    // Bit flags of the properties set on the warm-up request
                    byte setFlags = (byte) ((byte) 2 | 1);
                    if (setFlags != 3) {
                        StringBuilder builder = new StringBuilder();
                        if ((setFlags & 1) == 0) {
                            builder.append(" cloudProjectNumber");
                        }
                        if ((setFlags & 2) == 0) {
                            builder.append(" webViewRequestMode");
                        }
                        Failures.failOnMissing("Missing required properties:".concat(builder.toString()));
                        return;
                    }
                    WarmUpRequest warmUpRequest = new WarmUpRequest(projectNumberValue);
                    StandardTokenService warmUpService = manager.service;
                    // The boxed value is logged, which is the same number as projectNumberValue
                    // after validation.
                    Object[] warmUpLogArgs = {cloudProjectNumber};
                    warmUpService.logger.log("warmUpIntegrityToken(%s)", warmUpLogArgs);
                    TaskSource warmUpSource = new TaskSource();
                    WarmUpTask warmUpTask = new WarmUpTask(warmUpService, warmUpSource, projectNumberValue, warmUpSource);
                    RemoteServiceClient warmUpConnection = warmUpService.connection;
                    TaskRunnable warmUpRunnable = new ConnectTask(warmUpConnection, warmUpSource, warmUpSource, warmUpTask);
                    warmUpConnection.getHandler().post(warmUpRunnable);
                    // The raw warm-up task is chained with then(...), given the manager and the
                    // warm-up request; the listeners attach to the chained task, so prepare
                    // answers only after that continuation finishes.
                    PendingTask warmUpPending = warmUpSource.task.then(new cl0(26, manager, warmUpRequest));
                    // Receives this handler together with the Result, so the success path can act
                    // on the handler as well as reply.
                    ResultCallback prepareCallback = new ResultCallback(1, this, result);
                    com.google.firebase.messaging.r_2 prepareListener = new com.google.firebase.messaging.r_2(7, prepareCallback);
                    warmUpPending.addSuccessListener(TaskExecutors.defaultExecutor, prepareListener);
                    warmUpPending.addFailureListener(TaskExecutors.defaultExecutor, new ErrorReporter(result, 5));
                    return;
                case "getCloudProjectNumber":
                    // Returns the literal as it stands, whatever the arguments, and independent of
                    // any number passed to prepare.
                    result.success(866146507231L);
                    return;
            }
        }
        // Reached for a null or unrecognized method name.
        result.notImplemented();
    }
}
