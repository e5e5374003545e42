/*
 * Lets a random share of threads sleep a fixed 2 seconds and then report whether global memory is
 * back under the limit; the other threads get false at once.
 */
package com.solberix.mem;

import com.fr.log.FineLoggerFactory;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * 按一定概率让线程等待一段时间，再检查全局内存是否可用
 */
public class MemUtils {
    private static int MIN_CORES = 2;
    private static Random random = ThreadLocalRandom.current();
    /**
     * Never less than 2, even on a single-processor machine.
     */
    private static int Cores = Runtime.getRuntime().availableProcessors() < MIN_CORES ?
                                    MIN_CORES : Runtime.getRuntime().availableProcessors();
    private static int WAITING_TIME_MS = 2 * 1000;


    /**
     * 线程按概率等待后检查内存是否可用
     */
    public static boolean waitAndCheckAvailable() {
        int count = random.nextInt(Cores);
        // count is uniform in [0, Cores), so the chance of waiting is the share of values at or
        // above Cores/2. For example, with 8 cores 4 of the 8 values wait (1/2); with 3 cores,
        // Cores/2 = 1 and 2 of the 3 values wait.
        if (count >= Cores / MIN_CORES) {
            try {
                FineLoggerFactory.getLogger().info("thread {} got chance to wait mem available,time:{}",Thread.currentThread(),WAITING_TIME_MS);
                if (FineLoggerFactory.getLogger().isDebugEnabled()) {
                    FineLoggerFactory.getLogger().debug("before waiting mem is:{}",MemManager.getPreciseMem());
                }
                Thread.sleep(WAITING_TIME_MS);
                if (FineLoggerFactory.getLogger().isDebugEnabled()) {
                 FineLoggerFactory.getLogger().debug("after waiting mem is:{}",MemManager.getPreciseMem());
                }
            } catch (InterruptedException e) {
                // An interrupted sleep ends the wait early and returns false without checking
                // memory.
                return false;
            }
            // The result reflects memory just after the sleep; nothing is reserved, so it may
            // change before the caller acts on it.
            boolean av = MemManager.available();
            if (FineLoggerFactory.getLogger().isDebugEnabled()) {
                if (av) {
                    FineLoggerFactory.getLogger().debug("Thread {} get available again,current mem:{}", Thread.currentThread(), MemManager.getPreciseMem());
                } else {
                    FineLoggerFactory.getLogger().debug("Thread {} still unavailable,current mem:{},max mem:{}", Thread.currentThread(), MemManager.getPreciseMem(), MemManager.MAX_MEM);
                }
            }
            return av;
        }
        return false;

    }

}
