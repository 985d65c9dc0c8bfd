/*
 * Keys throwables weakly and by identity; once a throwable is collected, its key clears and is
 * enqueued on the given queue.
 */
package common.concurrent;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A weak key for a throwable, equal to any key of the same throwable object. The hash is fixed when
 * the key is made, so it stays the same after the throwable is collected.
 */
final class ThrowableKey extends WeakReference<Throwable> {
    private final int hash;

    ThrowableKey(Throwable throwable, ReferenceQueue<Throwable> queue) {
        super(throwable, queue);
        hash = System.identityHashCode(throwable);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        // A cleared key equals only itself, so its entry can still be found with that same key
        // object but never matched by a new one.
        Throwable throwable = get();
        return throwable != null && throwable == ((ThrowableKey) obj).get();
    }
}
