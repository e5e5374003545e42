/*
 * Adds the ScheduledExecutorService methods on top of the parent and reuses its static wrap
 * helpers, so each scheduled task logs what it throws before rethrowing. The same pool is held
 * twice: by the parent as a plain ExecutorService and here with its scheduled type. submit and the
 * lifecycle calls go through the parent, while the schedule methods use this field.
 */
package com.solberix.base.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The scheduled form of {@link PrintExceptionExecutorService}: scheduled tasks log what they throw
 * too (a periodic task that throws is not run again, as in any scheduled pool).
 */
public class PrintExceptionScheduledExecutorService extends PrintExceptionExecutorService implements ScheduledExecutorService {
    private final ScheduledExecutorService delegate;

    public PrintExceptionScheduledExecutorService(ScheduledExecutorService delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    @Override
    public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        return delegate.schedule(wrap(command), delay, unit);
    }

    @Override
    public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        return delegate.schedule(wrap(callable), delay, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        // One wrapper covers every run of the periodic task. A logged throw still ends the
        // schedule, because the exception is rethrown.
        return delegate.scheduleAtFixedRate(wrap(command), initialDelay, period, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        return delegate.scheduleWithFixedDelay(wrap(command), initialDelay, delay, unit);
    }
}
