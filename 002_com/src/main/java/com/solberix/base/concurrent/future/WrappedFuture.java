/*
 * Adapts a JDK future to the unchecked Future interface and ties cancellation to an optional
 * CancelContext. The get methods turn interruption and execution failures into
 * DSInterruptedException via EngineExceptionHandlerManager. A get or cancel drops the context, so
 * a later cancel falls back to cancelling the inner future.
 */
package com.solberix.base.concurrent.future;

import com.solberix.base.concurrent.future.cancel.CancelContext;
import com.solberix.exception.DSInterruptedException;
import com.solberix.exception.handler.EngineExceptionHandlerManager;
import com.fr.log.FineLoggerFactory;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.jetbrains.annotations.NotNull;

public class WrappedFuture<T> implements Future<T> {
    private final java.util.concurrent.Future<T> innerFuture;
    /**
     * Not final because it is set to null after the first get or cancel.
     */
    private CancelContext cancelContext;

    public WrappedFuture(java.util.concurrent.Future<T> future, CancelContext cancelContext) {
        this.innerFuture = future;
        this.cancelContext = cancelContext;
    }

    public WrappedFuture(java.util.concurrent.Future<T> future) {
        this(future, null);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        try {
            // Without a context or cancel function, cancellation is plain cancellation of the
            // inner future.
            if (cancelContext == null || cancelContext.getCancelFunc() == null) {
                return innerFuture.cancel(mayInterruptIfRunning);
            }
            cancelContext.setCanceled(true);
            // The context is marked cancelled even when the task has already finished; in that
            // case false is returned and the cancel function is not run.
            if (!innerFuture.isDone()) {
                return cancelContext.getCancelFunc().apply();
            } else {
                return false;
            }
        } finally {
            // Runs on every path, including the early return above, so a second cancel goes to
            // innerFuture.cancel.
            cancelContext = null;
        }
    }

    @Override
    public boolean isCancelled() {
        return innerFuture.isCancelled();
    }

    @Override
    public boolean isDone() {
        return innerFuture.isDone();
    }

    @Override
    public T get() {
        try {
            return innerFuture.get();
        } catch (InterruptedException | ExecutionException e) {
            // The original failure is first passed through the engine exception handler, and its
            // result becomes the cause.
            throw new DSInterruptedException(EngineExceptionHandlerManager.INSTANCE.handle(e));
        } finally {
            cancelContext = null;
        }
    }




    @Override
    public T get(long timeout, @NotNull TimeUnit unit) {
        try {
            return innerFuture.get(timeout, unit);
        } catch (InterruptedException | ExecutionException e) {
            throw new DSInterruptedException(EngineExceptionHandlerManager.INSTANCE.handle(e));
        } catch (TimeoutException e) {
            // A timeout is logged and returns null, so callers cannot tell it apart from a null
            // result.
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            return null;
        } finally {
            cancelContext = null;
        }
    }
}
