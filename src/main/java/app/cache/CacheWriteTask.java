/*
 * Writes one cache entry in the background. It wraps the item in a map under "item" and adds an
 * absolute expiry when a ttl is given. The map is serialized to JSON with Gson and stored under
 * the item id, replacing any earlier entry.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

final class CacheWriteTask implements Runnable {
    final Context context;
    final Serializable item;
    final long ttl;
    final String itemId;

    CacheWriteTask(Context context, Serializable serializable, long ttl, String itemId) {
        this.context = context;
        item = serializable;
        this.ttl = ttl;
        this.itemId = itemId;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = context.getSharedPreferences("common_cache", Context.MODE_PRIVATE).edit();
        Map map = new HashMap();
        map.put("item", item);
        // A positive time-to-live is stored as an absolute expiry time in seconds.
        if (ttl > 0) {
            map.put("timeInSeconds", (System.currentTimeMillis() / 1000) + ttl);
        }
        // commit writes synchronously, so the entry is stored before run returns.
        editor.putString(itemId, new Gson().toJson(map)).commit();
    }
}
