/*
 * LRU cache mapping arbitrary keys to Drawable values.
 */
package common.internal;

import android.graphics.drawable.Drawable;

import androidx.collection.LruCache;

public final class DrawableLruCache extends LruCache<Object, Drawable> {
    protected DrawableLruCache() {
        super(0);
    }
}
