/*
 * Builds scheduled, fixed, cached and single-thread pools, and wraps each in a PrintException
 * executor type. The overloads that take a name build a DefaultThreadFactory from it and delegate
 * to the ThreadFactory variant.
 */
package com.solberix.base.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorServiceFactory {
    public static ScheduledExecutorService newScheduledThreadPool(int nThreads, ThreadFactory threadFactory) {
        return new PrintExceptionScheduledExecutorService(Executors.newScheduledThreadPool(nThreads, threadFactory));
    }

    public static ScheduledExecutorService newScheduledThreadPool(int nThreads, String threadName) {
        return newScheduledThreadPool(nThreads, new DefaultThreadFactory(threadName));
    }

    public static ExecutorService newFixedThreadPool(int nThreads, ThreadFactory threadFactory) {
        return new PrintExceptionExecutorService(Executors.newFixedThreadPool(nThreads, threadFactory));
    }

    public static ExecutorService newFixedThreadPool(int nThreads, String threadName) {
        return newFixedThreadPool(nThreads, new DefaultThreadFactory(threadName));
    }

    /**
     * Keeps nThreads core threads, which do not time out by default, and hands each task straight
     * to a thread through a SynchronousQueue, which has no capacity. When every thread is busy, a
     * new one is created, up to Integer.MAX_VALUE. For example, with nThreads 20 and 25 concurrent
     * tasks the pool grows to 25 threads, and the 5 extra threads exit after keepAliveTimeSecond
     * seconds idle.
     */
    public static ExecutorService newCacheThreadPool(int nThreads, String threadName, long keepAliveTimeSecond) {
        return new PrintExceptionExecutorService(new ThreadPoolExecutor(nThreads,
                Integer.MAX_VALUE,
                keepAliveTimeSecond,
                TimeUnit.SECONDS,
                new SynchronousQueue<>(),
                new DefaultThreadFactory(threadName)));
    }

    public static ExecutorService newCacheThreadPool(int nThreads, String threadName) {
        // The default keep-alive is 60 seconds.
        return newCacheThreadPool(nThreads, threadName, 60L);
    }

    public static ExecutorService newSingleThreadExecutor(ThreadFactory threadFactory) {
        return new PrintExceptionExecutorService(Executors.newSingleThreadExecutor(threadFactory));
    }

    public static ExecutorService newSingleThreadExecutor(String threadName) {
        return newSingleThreadExecutor(new DefaultThreadFactory(threadName));
    }


}
