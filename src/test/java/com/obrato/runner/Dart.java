package com.obrato.runner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.obrato.MainActivity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the Dart side: starts MainActivity as Android would and talks to the channels its
 * configureFlutterEngine registered, waiting for replies that background threads post back.
 */
public final class Dart {
    public static final long TIMEOUT_MS = 30_000;

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final BinaryMessenger messenger;

    private Dart(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
        this.messenger = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
    }

    /** Launches MainActivity through create, start and resume, on a fresh device (DeviceHosts.boot). */
    public static Dart start() {
        // A device has a primary external storage dir; the host has none until one is added
        // (Environment.isExternalStorageManager reads it).
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("primary");
        DeviceHosts.boot(RuntimeEnvironment.getApplication());
        return new Dart(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /** Sends a call without waiting for its reply. */
    public Reply send(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        if (!messenger.invokeMethod(channel, method, arguments, reply)) {
            throw new IllegalStateException("No handler registered on " + channel);
        }
        return reply;
    }

    /** Sends a call and waits for its reply. */
    public Reply call(String channel, String method, Object arguments) {
        Reply reply = send(channel, method, arguments);
        if (!await(() -> reply.done, TIMEOUT_MS)) {
            throw new AssertionError("No reply to " + channel + "." + method + " within " + TIMEOUT_MS + " ms");
        }
        return reply;
    }

    /** Starts listening; events (and error events, as "error CODE: MESSAGE") land in the list. */
    public List<Object> listen(String channel, Object arguments) {
        List<Object> events = Collections.synchronizedList(new ArrayList<>());
        listen(channel, arguments, events::add);
        return events;
    }

    public void listen(String channel, Object arguments, Consumer<Object> onEvent) {
        boolean registered = messenger.listen(channel, arguments, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                onEvent.accept(event);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                onEvent.accept("error " + errorCode + ": " + errorMessage);
            }

            @Override
            public void endOfStream() {
                onEvent.accept("endOfStream");
            }
        });
        if (!registered) {
            throw new IllegalStateException("No stream handler registered on " + channel);
        }
        idle();
    }

    public void cancel(String channel) {
        messenger.cancel(channel, null);
        idle();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, letting background threads run. */
    public static boolean await(BooleanSupplier condition, long timeoutMs) {
        long end = SystemClock.uptimeMillis() + timeoutMs;
        long wallEnd = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > wallEnd) {
                return false;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Idles the main looper for the given wall-clock time, advancing its clock alongside. */
    public static void pause(long ms) {
        long last = System.currentTimeMillis();
        long wallEnd = last + ms;
        while (System.currentTimeMillis() < wallEnd) {
            // The clock moves as far as the wall clock did (a loop takes longer than its 5 ms sleep)
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.max(5, now - last)));
            last = now;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** A reply as the Dart side receives it. */
    public static final class Reply implements MethodChannel.Result {
        public volatile boolean done;
        public String kind;
        public Object value;
        public String code;
        public String message;
        public Object details;
        public Consumer<Reply> onReply;

        @Override
        public void success(Object result) {
            kind = "success";
            value = result;
            finish();
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            kind = "error";
            code = errorCode;
            message = errorMessage;
            details = errorDetails;
            finish();
        }

        @Override
        public void notImplemented() {
            kind = "notImplemented";
            finish();
        }

        private void finish() {
            done = true;
            if (onReply != null) {
                onReply.accept(this);
            }
        }

        public boolean isSuccess() {
            return "success".equals(kind);
        }

        @SuppressWarnings("unchecked")
        public Map<String, Object> map() {
            if (!isSuccess()) {
                throw new AssertionError("Expected success but got " + this);
            }
            return (Map<String, Object>) value;
        }

        @Override
        public String toString() {
            switch (String.valueOf(kind)) {
                case "success":
                    return "success " + Json.write(value);
                case "error":
                    return "error " + code + ": " + message + (details == null ? "" : " " + Json.write(details));
                case "notImplemented":
                    return "not implemented";
                default:
                    return "pending";
            }
        }
    }
}
