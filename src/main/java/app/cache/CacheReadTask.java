/*
 * Reads one cache entry in the background. It fetches the JSON stored under the item id in the
 * "common_cache" preferences, decodes it into a map and gives the callback the stored item if it
 * has not expired. A missing key or an expired entry gives the callback null instead.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Map;

final class CacheReadTask implements Runnable {
    final Context context;
    final String itemId;
    final CacheStore.CacheCallback callback;

    CacheReadTask(Context context, String itemId, CacheStore.CacheCallback callback) {
        this.context = context;
        this.itemId = itemId;
        this.callback = callback;
    }

    @Override
    public void run() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("common_cache", Context.MODE_PRIVATE);
        String result = sharedPreferences.getString(itemId, null);
        if (result != null) {
            Map map = new Gson().fromJson(result, new CacheTypeToken(this).getType());
            Serializable serializable = (Serializable) map.get("item");
            // Entries without an expiry time never expire.
            if (!map.containsKey("timeInSeconds") || ((Double) map.get("timeInSeconds")).longValue() >= System.currentTimeMillis() / 1000) {
                callback.onLoaded(itemId, serializable);
                return;
            }
        }
        callback.onLoaded(itemId, null);
    }
}
