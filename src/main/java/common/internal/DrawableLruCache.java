package common.internal;

import android.graphics.drawable.Drawable;

import androidx.collection.f;

public final class DrawableLruCache extends f<Object, Drawable> {
    /**
     * A protected constructor on a final class means only code in the same package can create one.
     */
    protected DrawableLruCache() {
        super(0);
    }
}
