/*
 * Maps each throwable to a shared list of its suppressed exceptions. The list is created on the
 * first request, and stale entries are purged on every call.
 */
package common.concurrent;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

final class ThrowableCache {
    private final ConcurrentHashMap<ThrowableKey, List<Throwable>> suppressedExceptions = new ConcurrentHashMap<>(16, 0.75f, 10);
    private final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue<>();

    ThrowableCache() {
    }

    public final List<Throwable> getSuppressedExceptions(Throwable throwable, boolean reuseExisting) {
        // Drop entries whose throwables have been garbage collected.
        while (true) {
            Reference<? extends Throwable> poll = this.referenceQueue.poll();
            if (poll == null) {
                break;
            }
            this.suppressedExceptions.remove(poll);
        }
        List<Throwable> list = this.suppressedExceptions.get(new ThrowableKey(throwable, null));
        if (list != null) {
            return list;
        }
        // Vector synchronizes each method, so threads sharing this list can add to it
        // concurrently.
        Vector<Throwable> vector = new Vector<>(2);
        // If another thread stored a list after the lookup, putIfAbsent returns that list and this
        // Vector is dropped. All callers therefore get the same list.
        List<Throwable> list2 = this.suppressedExceptions.putIfAbsent(new ThrowableKey(throwable, this.referenceQueue), vector);
        return list2 == null ? vector : list2;
    }
}
