/*
 * Keeps a process-wide sum of reported memory bytes plus one counter per registered thread, and
 * answers whether the sum is still under a fixed limit. Helpers call report and release with byte
 * deltas, which update the global sum and the thread's counter together. releaseThreadMem and
 * removeTerminatedThread subtract a thread's whole balance from the sum. A thread must be
 * registered before report, release or available(Thread) is called for it, because those methods
 * look up its counter without checking.
 */
package com.solberix.mem;

import com.solberix.config.SystemConfigManager;
import com.fr.log.FineLoggerFactory;

import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.LongAdder;

/**
 * 全局内存统计，按线程记录各自汇报的内存
 */
public class MemManager {

    /**
     * The limit is the JVM maximum heap times the configured percent times 0.6. For example, a
     * 4096 MB heap with a percent of 0.5 gives 4096 × 0.5 × 0.6 ≈ 1228.8 MB, truncated to whole
     * bytes and logged as 1228MB.
     */
    public static final long MAX_MEM;
    private static Map<Thread, ThreadMemManager> threadThreadMemManagerMap = new ConcurrentHashMap<>();
    private static LongAdder globalSumMem = new LongAdder();

    static {
        /**
         * 可以负载0.6
         */
        MAX_MEM = (long) (Runtime.getRuntime().maxMemory() * SystemConfigManager.getSystemConfig().getMemManagerPercent() * 0.6);
        FineLoggerFactory.getLogger().info("compute global mem size:{}MB", MAX_MEM / 1024 / 1024);

    }

    public static void registerThread(ExecutorService service, Thread thread) {
        registerThread(thread);
    }

    public static void registerThread(Thread thread) {
        // Registering a thread that is already known is ignored, so its counter and balance are
        // kept.
        if(!threadThreadMemManagerMap.containsKey(thread)){
            FineLoggerFactory.getLogger().info("Mem manager: register thread {}", thread.getName());
            threadThreadMemManagerMap.put(thread, new ThreadMemManager(thread));
        }

    }

    public static boolean contain(Thread thread) {
        return threadThreadMemManagerMap.containsKey(thread);
    }

    public static void releaseThreadMem(Thread thread) {
        if (threadThreadMemManagerMap.containsKey(thread)) {
            synchronized (threadThreadMemManagerMap) {
                ThreadMemManager threadMemManager = threadThreadMemManagerMap.get(thread);
                // The thread's own balance is subtracted from the global sum before its counter is
                // reset to zero, which keeps the two consistent.
                globalSumMem.add(threadMemManager.getPreciseThreadMem() * -1);
                threadMemManager.reset();
            }
        } else {
            FineLoggerFactory.getLogger().warn("register the thread:" + thread.getName() + " firstly");
        }
    }
    /**
     * 移除已结束(TERMINATED)的线程并释放其内存记录
     */
    public static void removeTerminatedThread(Thread thread) {
        if (thread.getState() == Thread.State.TERMINATED) {
            // Only terminated threads are handled. For those, a missing registration is an error,
            // while for a live thread the call does nothing.
            if(!threadThreadMemManagerMap.containsKey(thread)) {
                throw new UnsupportedOperationException(String.format("register the thread:%s firstly",thread.getName()));
            };

            releaseThreadMem(thread);
            threadThreadMemManagerMap.remove(thread);
        }
    }

    public static void releaseThreadMem() {
        releaseThreadMem(Thread.currentThread());
    }

    public static boolean report(Thread thread, long delta) {
        globalSumMem.add(delta);
        threadThreadMemManagerMap.get(thread).report(delta);
        return available();
    }

    public static void release(Thread thread, long delta) {
        globalSumMem.add(delta * -1);
        threadThreadMemManagerMap.get(thread).release(delta);
    }

    /**
     * 线程局部manager是否可用
     *
     * @param thread 线程
     * @return
     */
    public static boolean available(Thread thread) {
        return threadThreadMemManagerMap.get(thread).available();
    }

    public static boolean available() {
        // The test is strictly less than, so once the sum reaches MAX_MEM callers get false.
        return globalSumMem.longValue() < MAX_MEM;
    }

    public static long getPreciseMem() {
        return globalSumMem.longValue();
    }

    protected static Map<Thread, ThreadMemManager> getThreadMemManagerMap() {
        return threadThreadMemManagerMap;
    }

    /**
     * Clears the global sum and forgets every registered thread, so threads must register again
     * before they report.
     */
    protected static void restartWorld() {
        globalSumMem.reset();
        threadThreadMemManagerMap.clear();
    }

    public static ThreadMemManager getThreadMemManager(Thread thread) {
        if (threadThreadMemManagerMap.containsKey(thread)) {
            return threadThreadMemManagerMap.get(thread);
        } else {
            throw new NoSuchElementException(String.format("thread:%s mem manager not exist,register it firstly", thread));
        }
    }
}
