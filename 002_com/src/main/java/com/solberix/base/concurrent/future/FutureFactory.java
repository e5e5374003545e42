/*
 * Submits actions and suppliers to an executor, by default a shared cached pool. Each task gets
 * its own CancelContext that interrupts the running thread and optionally calls a caller cancel
 * function. The submitted future is wrapped in a WrappedFuture bound to that context. When the
 * submitting thread has a current cancel context, the child's cancel is registered there so
 * cancellation cascades to nested tasks.
 */
package com.solberix.base.concurrent.future;

import com.solberix.base.concurrent.ExecutorServiceFactory;
import com.solberix.base.concurrent.future.cancel.CancelContext;
import com.solberix.base.concurrent.future.cancel.CancelContextManager;
import com.solberix.base.lambda.Action0;
import com.solberix.base.lambda.BoolFunc0;
import com.solberix.base.lambda.Func0;
import com.solberix.base.lambda.Func1;
import com.fr.log.FineLoggerFactory;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import org.jetbrains.annotations.Nullable;

/**
 * 提交 task 和 获取 future 的工厂
 */
public abstract class FutureFactory {

    /**
     * Shared default pool: 20 core threads, unbounded extra threads that retire after 60 seconds
     * idle.
     */
    private static final ExecutorService THREAD_POOL = ExecutorServiceFactory.newCacheThreadPool(20, "default-stoppable-pool");

    public static Future<Void> runAsync(Action0 action0) {
        return runAsync(action0, null, null);
    }

    public static Future<Void> runAsync(Action0 action0, @Nullable BoolFunc0 cancelFunc) {
        return runAsync(action0, null, cancelFunc);
    }

    public static Future<Void> runAsync(Action0 action0, ExecutorService executor) {
        return runAsync(action0, executor, null);
    }

    public static Future<Void> runAsync(Action0 action0, @Nullable ExecutorService executor, @Nullable BoolFunc0 cancelFunc) {
        if (executor == null) {
            executor = THREAD_POOL;
        }
        // The context is filled by handleCancelFunc before submit, so its cancel actions are in
        // place before the task can start.
        CancelContext cancelContext = new CancelContext();
        Runnable wrapped = wrapTask(action0, cancelContext);
        handleCancelFunc(cancelContext, cancelFunc);
        Future<Void> child = new WrappedFuture<>(executor.submit(wrapped, null), cancelContext);
        // A caller that is itself a task wrapped here may have a current context; cancelling that
        // parent then also cancels this child.
        CancelContextManager.getCurrentContext().ifPresent(c -> c.registerCancelAction(child::cancel));
        return child;
    }

    public static <TR> Future<TR> supplyAsync(Func0<TR> action0) {
        return supplyAsync(action0, null, null);
    }

    public static <TR> Future<TR> supplyAsync(Func0<TR> action0, @Nullable ExecutorService executor) {
        return supplyAsync(action0, executor, null);
    }

    public static <TR> Future<TR> supplyAsync(Func0<TR> action0, @Nullable BoolFunc0 cancelFunc) {
        return supplyAsync(action0, null, cancelFunc);
    }

    public static <TR> Future<TR> supplyAsync(Func0<TR> func0, @Nullable ExecutorService executor, @Nullable BoolFunc0 cancelFunc) {
        if (executor == null) {
            executor = THREAD_POOL;
        }
        CancelContext cancelContext = new CancelContext();
        Callable<TR> wrapped = wrapSupplier(func0, cancelContext);
        handleCancelFunc(cancelContext, cancelFunc);
        Future<TR> child = new WrappedFuture<>(executor.submit(wrapped), cancelContext);
        CancelContextManager.getCurrentContext().ifPresent(c -> c.registerCancelAction(child::cancel));
        return child;
    }

    public static <TR> Future<List<TR>> supplyMultipleAsync(Func0<TR>... functions) {
        // Each function is submitted to the default pool with no cancel function, and the futures
        // are combined so that one get returns all results in argument order.
        Future<TR>[] futures = Arrays.stream(functions).map(FutureFactory::supplyAsync).toArray(Future[]::new);
        return new MultipleFuture<>(futures);
    }

    public static <T, R> Future<R> futureAndThen(Future<T> first, Func1<T, R> mapper) {
        // The new task blocks a pool thread on first.get() before mapping, and first::cancel
        // serves as its cancel function, so cancelling the result also cancels first.
        return supplyAsync(() -> {
            T result = first.get();
            return mapper.apply(result);
        }, first::cancel);
    }


    private static Runnable wrapTask(Action0 runnable, CancelContext cancelContext) {
        return () -> {
            try {
                // registerStarted binds the context to the pool thread that runs the task; the
                // finally clears it so the next task on that reused thread does not inherit it.
                CancelContextManager.registerStarted(cancelContext);
                runnable.run();
            } catch (Throwable t) {
                // The throwable is logged here and rethrown, so it still reaches the future and
                // surfaces from get.
                FineLoggerFactory.getLogger().warn("Error in sub-thread",t);
                throw t;
            } finally {
                CancelContextManager.clearCurrentContext();
            }
        };
    }

    private static <TR> Callable<TR> wrapSupplier(Func0<TR> func, CancelContext cancelContext) {
        return () -> {
            try {
                CancelContextManager.registerStarted(cancelContext);
                return func.apply();
            } catch (Throwable t) {
                FineLoggerFactory.getLogger().warn("Error in sub-thread",t);
                throw t;
            } finally {
                CancelContextManager.clearCurrentContext();
            }
        };
    }

    /**
     * The interrupt action is registered first and returns true; it does nothing if the context
     * has no task thread yet. The caller's cancelFunc is registered after it, only when one is
     * given.
     */
    private static void handleCancelFunc(CancelContext cancelContext, @Nullable BoolFunc0 cancelFunc) {
        cancelContext.registerCancelAction(() -> {
            Optional.ofNullable(cancelContext.getTaskThread())
                    .ifPresent(Thread::interrupt);
            return true;
        });
        if (cancelFunc != null) {
            cancelContext.registerCancelAction(cancelFunc);
        }
    }

}
