/*
 * Wraps another CacheOperate so that put only queues an element and returns, while worker threads
 * drain a bounded deque and write each element into the wrapped cache. Every other call goes
 * straight to the wrapped cache, so an element whose put returned true may be missing from get
 * until a worker has stored it. The deque is the only state that callers and workers share.
 * Workers start in the constructor and run until their thread is interrupted.
 */
package com.solberix.ehcache;

import com.solberix.base.concurrent.DefaultThreadFactory;
import com.solberix.base.concurrent.ExecutorServiceFactory;
import com.fr.log.FineLoggerFactory;
import com.fr.third.javax.annotation.concurrent.ThreadSafe;
import com.fr.third.net.sf.ehcache.CacheException;
import com.fr.third.net.sf.ehcache.Element;
import com.fr.third.net.sf.ehcache.config.CacheConfiguration;

import java.util.List;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

@ThreadSafe
public class AsyncCache implements CacheOperate {
    /**
     * Static and non-final: each instance sizes its deque from this value when it is created, so a
     * change affects only instances built later.
     */
    protected static int WAITING_CAPACITY = 10;
    protected static int WRITE_THREAD_SIZE = 2;
    protected static int WAITING_INSERT_TIME = 1000;
    private static long WARNING_THRESHOLD_MS_TIME = 10000L;
    private ExecutorService insertThreadPool;
    private CacheOperate cache;
    private BlockingDeque<Element> elementWaitingQueue = new LinkedBlockingDeque<>(WAITING_CAPACITY);

    public AsyncCache(CacheOperate cache) {
        this.cache = cache;
        insertThreadPool = ExecutorServiceFactory.newFixedThreadPool(WRITE_THREAD_SIZE,
                new DefaultThreadFactory("async-cache-insert-thread", 10));
        // One CacheWorker per pool thread, all reading the same deque. With the defaults, at most
        // 10 elements wait while up to 2 are being written.
        for (int i = 0; i < WRITE_THREAD_SIZE; i++) {
            insertThreadPool.execute(new CacheWorker(elementWaitingQueue, cache));
        }

    }

    @Override
    public boolean isKeyInCache(Object key) {
        return cache.isKeyInCache(key);
    }

    @Override
    public boolean remove(Object key) throws IllegalStateException {
        return cache.remove(key);
    }

    @Override
    public int getSize() throws IllegalStateException, CacheException {
        return cache.getSize();
    }

    @Override
    public List getKeys() throws IllegalStateException, CacheException {
        return cache.getKeys();
    }

    @Override
    public CacheConfiguration getCacheConfiguration() {
        return cache.getCacheConfiguration();
    }

    @Override
    public boolean put(Element element) throws CacheException {
        boolean offer = false;
        try {
            // Blocks the caller for up to 1000 ms waiting for room. If the deque is still full,
            // the element is dropped and false is returned, so false means it was never cached.
            offer = elementWaitingQueue.offer(element, WAITING_INSERT_TIME, TimeUnit.MILLISECONDS);
            if (!offer) {
                FineLoggerFactory.getLogger().warn("Async cache container is full,the capacity:{}." +
                        "After waiting {} ms still unavailable, just throw the element away to avoid blocking current thread", WAITING_CAPACITY, WAITING_INSERT_TIME);
            }
            return offer;
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().info("Async cache got a Interrupted exception when waiting the element in this queue become available");
            // offer clears the interrupt flag when it throws, so the flag is set again for the
            // caller before false is returned.
            Thread.currentThread().interrupt();
        }
        return false;
    }

    @Override
    public Element get(Object o) throws IllegalStateException, CacheException {
        return cache.get(o);
    }


    /**
     * Consumer task. Several workers share one deque, so elements taken by different workers can
     * reach the cache in a different order than they were queued.
     */
    public static class CacheWorker implements Runnable {
        private CacheOperate cache;
        private BlockingDeque<Element> elementWaitingQueue;

        public CacheWorker(BlockingDeque<Element> elementQueue, CacheOperate cache) {
            this.elementWaitingQueue = elementQueue;
            this.cache = cache;
        }


        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                Element element = null;
                try {
                    element = elementWaitingQueue.take();
                    long start = System.currentTimeMillis();
                    // Any exception here other than an interrupt is logged with the key and value.
                    // The element is then discarded and the loop moves on to the next one.
                    cache.put(element);
                    // Only writes slower than 10000 ms are logged; the element is kept either way.
                    if (System.currentTimeMillis() - start > WARNING_THRESHOLD_MS_TIME) {
                        FineLoggerFactory.getLogger().warn("Write data into the cache is too slow : {}ms over threshold:{},key info:{} value type:{}",
                                System.currentTimeMillis() - start, WARNING_THRESHOLD_MS_TIME, element.getObjectKey(), element.getObjectValue() != null ? element.getObjectValue().getClass() : null);
                    }
                    //CHECKSTYLE:OFF
                } catch (InterruptedException e) {
                    FineLoggerFactory.getLogger().info("Async insert thread got interrupted exception when waiting the element in this queue become available");
                    break;
                } catch (Exception e) {
                    //CHECKSTYLE:ON
                    FineLoggerFactory.getLogger().warn(e, "cache key:{} and value:{} occur exception", element.getObjectKey(), element.getObjectValue());
                }
            }
        }
    }
}
