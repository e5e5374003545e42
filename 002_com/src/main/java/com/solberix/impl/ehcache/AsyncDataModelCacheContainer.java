/*
 * Wraps a cache container so that puts return quickly. put offers the criteria–model pair to a
 * bounded deque, and one daemon thread started in the constructor takes pairs one at a time and
 * writes them into the wrapped container. Queries go straight to the wrapped container, so a pair
 * still waiting in the deque cannot be found until the thread has inserted it. When the deque
 * stays full past the offer timeout, the pair is dropped with a warning instead of blocking the
 * caller. Slow inserts and failing inserts are logged without stopping the thread.
 */
package com.solberix.impl.ehcache;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.model.DataModel;
import com.solberix.base.tuple.Pair;
import com.solberix.ehcache.CacheContainer;
import com.fr.log.FineLoggerFactory;
import com.fr.third.guava.base.Preconditions;
import com.fr.third.javax.annotation.concurrent.ThreadSafe;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

@ThreadSafe
public class AsyncDataModelCacheContainer implements CacheContainer<BaseCriteria, DataModel> {
    /**
     * 等待队列的最大数量
     */
    protected static int WAITING_CAPACITY = 20;
    /**
     * 等待某个可用位置的时长(毫秒)
     */
    protected static int WAITING_INSERT_TIME = 500;
    /**
     * 插入缓存耗时超过这个阈值(毫秒)时打印警告
     */
    private static long WARNING_THRESHOLD_MS_TIME = 10000;
    /**
     * 等待队列
     */
    private WaitingQueue waitingQueue;
    /**
     * 新插入对象线程
     */
    private Thread insertThread;

    /**
     * Shared by callers of query and by the insert thread's put, so it is reached from more than
     * one thread at once.
     */
    private CacheContainer<BaseCriteria, DataModel> dataModelCacheContainer;

    public AsyncDataModelCacheContainer(CacheContainer<BaseCriteria, DataModel> cacheContainer) {
        this.dataModelCacheContainer = cacheContainer;
        // The deque holds at most WAITING_CAPACITY pending pairs; further puts must wait for the
        // thread to take one.
        this.waitingQueue = new WaitingQueue(new LinkedBlockingDeque<Pair<BaseCriteria, DataModel>>(WAITING_CAPACITY), cacheContainer);
        this.insertThread = new Thread(waitingQueue, "async-cache-insert-thread");
        insertThread.setPriority(Thread.MAX_PRIORITY);
        // A background helper: it must not keep the program from ending.
        insertThread.setDaemon(true);
        // The thread starts in the constructor, so pairs are drained from the moment the container
        // exists.
        insertThread.start();
    }

    @Override
    public DataModel query(BaseCriteria queryBaseCriteria) {
        //从缓存查询时不查等待队列，
        return this.dataModelCacheContainer.query(queryBaseCriteria);
    }

    @Override
    public void put(BaseCriteria queryBaseCriteria, DataModel dataModel) {
        // Nulls are rejected with IllegalArgumentException before queueing, so the insert thread
        // only receives non-null pairs from this path.
        Preconditions.checkArgument(queryBaseCriteria != null);
        Preconditions.checkArgument(dataModel != null);
        try {
            // The boolean result is ignored; a dropped pair is reported only by the warning inside
            // WaitingQueue.put.
            waitingQueue.put(queryBaseCriteria, dataModel);
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().info("Async cache container got a Interrupted exception when waiting the element in this queue become available");
            // Restoring the interrupt flag lets code further up the caller's stack see the
            // interruption; the pair is not queued.
            Thread.currentThread().interrupt();
        }
    }


    public static class WaitingQueue implements Runnable {

        CacheContainer<BaseCriteria, DataModel> dataModelCacheContainer;
        /**
         * 等待插入缓存的队列
         */
        private BlockingDeque<Pair<BaseCriteria, DataModel>> elementWaitingQueue;

        public WaitingQueue(BlockingDeque<Pair<BaseCriteria, DataModel>> elementQueue, CacheContainer<BaseCriteria, DataModel> cacheContainer) {
            this.elementWaitingQueue = elementQueue;
            dataModelCacheContainer = cacheContainer;
        }

        public boolean put(BaseCriteria queryBaseCriteria, DataModel dataModel) throws InterruptedException {
            // Waits up to WAITING_INSERT_TIME ms for free space. For example, with 20 pairs queued
            // and the thread stuck 2 s on one insert, a 21st put waits 500 ms and then returns
            // false.
            if (!this.elementWaitingQueue.offer(new Pair<BaseCriteria, DataModel>(queryBaseCriteria, dataModel), WAITING_INSERT_TIME, TimeUnit.MILLISECONDS)) {
                //防止队列满时导致阻塞主线程
                FineLoggerFactory.getLogger().warn("Async cache container is full,the capacity:" + WAITING_CAPACITY + ",just get rid of the dataModel to avoid blocking current thread");
                return false;
            }
            return true;
        }

        @Override
        public void run() {
            // Loops until the thread is interrupted, handling one pair per pass.
            while (!Thread.currentThread().isInterrupted()) {
                Pair<BaseCriteria, DataModel> pair = null;
                try {
                    // Blocks while the deque is empty, so an idle thread uses no CPU.
                    pair = this.elementWaitingQueue.take();
                    // Timing starts after take, so it measures only the wrapped put and not the
                    // wait for work.
                    long putStart = System.currentTimeMillis();
                    dataModelCacheContainer.put(pair.getFirst(), pair.getSecond());
                    // E.g. an insert taking 12000 ms exceeds the 10000 ms threshold and is logged
                    // with its criteria and the model's class.
                    if (System.currentTimeMillis() - putStart > WARNING_THRESHOLD_MS_TIME) {
                        FineLoggerFactory.getLogger().warn("Adding data model into the cache is too slow : {}ms over threshold:{},criteria info:{} dataModel type:{}",
                                System.currentTimeMillis() - putStart, WARNING_THRESHOLD_MS_TIME, pair.getFirst(), pair.getSecond() != null ? pair.getSecond().getClass() : null);
                    }
                } catch (InterruptedException e) {
                    FineLoggerFactory.getLogger().info("Async insert thread got interrupted exception when waiting the element in this queue become available");
                    // Re-sets the flag and exits; once this thread ends nothing drains the deque,
                    // so later puts fill it and then get dropped.
                    Thread.currentThread().interrupt();
                    return;
                } catch (Exception e) {
                    // Catching everything else keeps one failing insert from ending the loop; pair
                    // is non-null here because take throws only InterruptedException.
                    FineLoggerFactory.getLogger().warn(e, "save criteria:{} and occur exception", pair.getFirst());
                }
            }
        }
    }
}
