/*
 * Stand-in for the Flutter embedding's BinaryMessenger (no registry serves Flutter here).
 * Channels deliver in-process: the messenger keeps each channel's handler by name, and the Dart
 * side (the runner, tests) sends calls and listens to streams through it.
 */
package io.flutter.plugin.common;

import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            methodHandlers.remove(channel);
        } else {
            methodHandlers.put(channel, handler);
        }
    }

    void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) {
            streamHandlers.remove(channel);
        } else {
            streamHandlers.put(channel, handler);
        }
    }

    /** The Dart side's call: returns false when no handler is registered on the channel. */
    public boolean invokeMethod(String channel, String method, Object arguments, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) {
            return false;
        }
        MainThreadReply result = new MainThreadReply(reply);
        try {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        } catch (RuntimeException e) {
            // As Flutter's MethodChannel: a handler that throws answers an error with the stack trace
            Log.e("MethodChannel#" + channel, "Failed to handle method call", e);
            result.error("error", e.getMessage(), Log.getStackTraceString(e));
        }
        return true;
    }

    /** The Dart side starts listening: returns false when no stream handler is registered. */
    public boolean listen(String channel, Object arguments, EventChannel.EventSink sink) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.onListen(arguments, new MainThreadSink(sink));
        return true;
    }

    /** The Dart side stops listening. */
    public boolean cancel(String channel, Object arguments) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.onCancel(arguments);
        return true;
    }

    static void requireMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Methods marked with @UiThread must be executed on the main thread. Current thread: " + Thread.currentThread().getName());
        }
    }

    /** As in Flutter, a reply is taken once and only on the main thread. */
    private static final class MainThreadReply implements MethodChannel.Result {
        private final MethodChannel.Result target;
        private boolean replied;

        MainThreadReply(MethodChannel.Result target) {
            this.target = target;
        }

        private void take() {
            requireMainThread();
            if (replied) {
                throw new IllegalStateException("Reply already submitted");
            }
            replied = true;
        }

        @Override
        public void success(Object result) {
            take();
            target.success(result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            take();
            target.error(errorCode, errorMessage, errorDetails);
        }

        @Override
        public void notImplemented() {
            take();
            target.notImplemented();
        }
    }

    /** Events are taken only on the main thread. */
    private static final class MainThreadSink implements EventChannel.EventSink {
        private final EventChannel.EventSink target;

        MainThreadSink(EventChannel.EventSink target) {
            this.target = target;
        }

        @Override
        public void success(Object event) {
            requireMainThread();
            target.success(event);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            requireMainThread();
            target.error(errorCode, errorMessage, errorDetails);
        }

        @Override
        public void endOfStream() {
            requireMainThread();
            target.endOfStream();
        }
    }
}
