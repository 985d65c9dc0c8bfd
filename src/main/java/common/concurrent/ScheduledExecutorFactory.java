/*
 * One method makes a scheduled executor service from two ints and a thread factory.
 */
package common.concurrent;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

interface ScheduledExecutorFactory {
    ScheduledExecutorService newScheduledExecutor(int i, ThreadFactory threadFactory, int i2);
}
