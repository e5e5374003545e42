/*
 * SizeOfEstimator takes the value these objects report themselves and skips its engine.
 */
package com.solberix.mem.model;

/**
 * 该类的实现表示可以快速估算占用内存大小 无需进行深度内存分析
 */
public interface KnownSizeEstimation {
    long estimatedSize();
}
