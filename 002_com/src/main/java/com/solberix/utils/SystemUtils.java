/*
 * Suggests a compute thread-pool size from the JVM's maximum heap and processor count, both read
 * once when the class loads.
 */
package com.solberix.utils;

public abstract class SystemUtils {
    private static final long GB_BYTE_SIZE = 1024L * 1024 * 1024;
    private static final int systemCoreCount;
    private static long maxHeapSizeInByte;

    static {
        Runtime runtime = Runtime.getRuntime();
        maxHeapSizeInByte = runtime.maxMemory();
        systemCoreCount = runtime.availableProcessors();
    }

    public static int adviseComputePoolSize() {
        return adviseComputePoolSize(1);
    }

    /**
     * Allows roughly one thread per amortize gigabytes of max heap, clamped between 1 and the core
     * count. An amortize of zero or less counts as 1. Example: an 8 GB heap, amortize 2 and 8
     * cores give 4.
     */
    public static int adviseComputePoolSize(int amortize) {
        amortize = (amortize <= 0) ? 1 : amortize;

        int advisedSize = (int) (maxHeapSizeInByte / amortize / GB_BYTE_SIZE);
        advisedSize = Math.min(advisedSize, systemCoreCount);
        advisedSize = Math.max(advisedSize, 1);
        return advisedSize;
    }
}
