/*
 * Decorates an ExecutorService. Every submit, execute, invokeAll and invokeAny wraps each task so
 * that a throw is logged before it propagates, while the lifecycle methods pass straight through.
 * The wrappers rethrow the same exception, so futures still complete exceptionally and callers see
 * no change in results. The wrap helpers are protected and static so the scheduled subclass can
 * reuse them.
 */
package com.solberix.base.concurrent;

import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Hands every task on to the wrapped pool and logs what a task throws, which would otherwise stay
 * hidden in its future; the exception still reaches the future as before.
 */
public class PrintExceptionExecutorService implements ExecutorService {
    private final ExecutorService delegate;

    public PrintExceptionExecutorService(ExecutorService delegate) {
        this.delegate = delegate;
    }

    /**
     * Catches RuntimeException and Error, the unchecked throwables a Runnable can raise, and
     * rethrows the same object after logging.
     */
    protected static Runnable wrap(final Runnable task) {
        return () -> {
            try {
                task.run();
            } catch (RuntimeException | Error e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
                // Rethrowing leaves the failure visible to the pool and to the task's future, so
                // logging is the only added effect.
                throw e;
            }
        };
    }

    protected static <T> Callable<T> wrap(final Callable<T> task) {
        return () -> {
            try {
                return task.call();
            } catch (Exception | Error e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
                throw e;
            }
        };
    }

    /**
     * Builds a new list of wrapped tasks in the input's iteration order, so invokeAll's futures
     * line up with the given tasks.
     */
    private static <T> List<Callable<T>> wrapAll(Collection<? extends Callable<T>> tasks) {
        List<Callable<T>> wrapped = new ArrayList<>(tasks.size());
        for (Callable<T> task : tasks) {
            wrapped.add(wrap(task));
        }
        return wrapped;
    }

    @Override
    public void shutdown() {
        delegate.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        return delegate.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return delegate.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return delegate.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return delegate.awaitTermination(timeout, unit);
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        return delegate.submit(wrap(task));
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        return delegate.submit(wrap(task), result);
    }

    @Override
    public Future<?> submit(Runnable task) {
        return delegate.submit(wrap(task));
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
        return delegate.invokeAll(wrapAll(tasks));
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
        return delegate.invokeAll(wrapAll(tasks), timeout, unit);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
        // Each failing task logs before it throws, so invokeAny logs the failures of losing tasks
        // even when another task succeeds.
        return delegate.invokeAny(wrapAll(tasks));
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.invokeAny(wrapAll(tasks), timeout, unit);
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(wrap(command));
    }
}
