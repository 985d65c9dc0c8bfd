/*
 * Returns a one-thread scheduled executor that callers cannot reconfigure.
 */
package common.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

final class SingleThreadScheduledFactory implements ScheduledExecutorFactory {
    SingleThreadScheduledFactory() {
    }

    @Override
    public final ScheduledExecutorService newScheduledExecutor(int i, ThreadFactory threadFactory, int i2) {
        // Both int arguments are ignored, and the pool size is fixed at 1.
        return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, threadFactory));
    }
}
