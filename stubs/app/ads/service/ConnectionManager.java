/*
 * Stand-in: the Play Core service connection (renamed). The remote service can't be
 * bound here, so submit runs each request at once on the connection's own handler thread.
 */
package app.ads.service;

import android.os.Handler;
import android.os.HandlerThread;

import app.logging.TaggedLogger;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class ConnectionManager {
    public final Object lock = new Object();
    public final Set<a6.j_2> pendingTasks = new HashSet<>();
    public final AtomicInteger requestCount = new AtomicInteger();
    public final TaggedLogger logger;
    private final String name;
    private Handler handler;

    public ConnectionManager(String name) {
        this.name = name;
        this.logger = new TaggedLogger(name);
    }

    public static void submit(ConnectionManager manager, TaskRunnable task) {
        task.run();
    }

    public synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread(name, 10);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
