/*
 * Binds each executor to one Handler, on a new HandlerThread's looper or on the main looper;
 * execute and runDelayed only post to that handler, so one executor's tasks run one at a time on
 * that thread.
 */
package app.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Each CacheExecutor runs its tasks in order on one thread: a thread of its own, or the main one.
 */
public final class CacheExecutors {
    private CacheExecutors() {
    }

    public static final class CacheExecutor {
        final Handler handler;

        CacheExecutor(Looper looper) {
            handler = new Handler(looper);
        }
    }

    public static CacheExecutor newExecutor(String name) {
        HandlerThread thread = new HandlerThread(name);
        // start must come first, since getLooper waits for the running thread to make its looper.
        thread.start();
        return new CacheExecutor(thread.getLooper());
    }

    public static CacheExecutor defaultExecutor() {
        return new CacheExecutor(Looper.getMainLooper());
    }

    public static void execute(CacheExecutor executor, Runnable task) {
        executor.handler.post(task);
    }

    public static void runDelayed(CacheExecutor executor, long delayMillis, Runnable task) {
        executor.handler.postDelayed(task, delayMillis);
    }
}
