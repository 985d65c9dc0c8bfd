/*
 * Static entry point of a small persistent cache. put and get each wrap their work in a task and
 * hand it to one shared "cache" executor. Results reach callers through CacheCallback rather than
 * a return value.
 */
package app.cache;

import android.content.Context;

import app.common.CacheExecutors;

import java.io.Serializable;

public class CacheStore {
    private static CacheExecutors.CacheExecutor executor = CacheExecutors.newExecutor("cache");

    public interface CacheCallback {
        void onLoaded(String itemId, Serializable serializable);
    }

    // A ttl of zero or less stores the item without an expiry time.
    public static void put(Context context, String itemId, Serializable serializable, long ttl) {
        CacheExecutors.execute(executor, new CacheWriteTask(context, serializable, ttl, itemId));
    }

    public static void get(Context context, String itemId, CacheCallback callback) {
        CacheExecutors.execute(executor, new CacheReadTask(context, itemId, callback));
    }
}
