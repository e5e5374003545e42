/*
 * Keeps the CancelContext of the task running on each thread in a thread-local.
 */
package com.solberix.base.concurrent.future.cancel;

import com.solberix.exception.DSInterruptedException;

import java.util.Optional;

/**
 * 以线程为单位保存当前正在执行的任务的CancelContext
 */

public abstract class CancelContextManager {
    private static final ThreadLocal<CancelContext> contextThreadLocal = new ThreadLocal<>();


    public static void registerStarted(CancelContext cancelContext) {
        contextThreadLocal.set(cancelContext);
        cancelContext.setTaskThread(Thread.currentThread());
        // The check runs after the context is bound and the thread is recorded, so a context
        // canceled before start stays bound until clearCurrentContext removes it.
        if (cancelContext.isCanceled()) {
            throw new DSInterruptedException();
        }
    }


    public static Optional<CancelContext> getCurrentContext() {
        return Optional.ofNullable(contextThreadLocal.get());
    }

    public static void clearCurrentContext() {
        contextThreadLocal.remove();
    }


}
