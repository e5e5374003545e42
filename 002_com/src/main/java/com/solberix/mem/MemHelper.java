package com.solberix.mem;

import java.util.function.Consumer;

public interface MemHelper {

    /**
     * Each call returns a new helper with its own tracking state; it is not shared between
     * threads.
     */
    static MemHelper getDefault() {
        return MemSuperviseHelper.create();
    }

    /**
     * 只需要调用一次-注册当前线程
     */
    void registerThread();

    /**
     * 当obj内容已知的情况下可以实现
     * KnownSizeEstimation接口覆盖对象大小获取方法
     * 否则会执行SizeofEngine.sizeof(obj)获取估算大小
     * 注册这个对象，初始记录大小为0，不汇报内存占用
     */
    void register(Object obj);

    /**
     * 计算delta大小并且汇报
     * 如果返回为false则说明内存满了，这时必须释放不必要的内存
     */
    boolean deltaReport(Object obj);

    /**
     * 计算delta大小并且汇报
     * deltaConsumer 当前对象相对注册或上一次的内存变化大小
     * 如果返回为false则说明内存满了，这时必须释放不必要的内存
     */
    boolean deltaReport(Object obj, Consumer<Long> deltaConsumer);

    /**
     * 释放这个对象所占用的heap内存
     */
    void release(Object obj);

    /**
     * 线程当前报告的内存大小
     *
     * @return
     */
    long getThreadMemSize();

    /**
     * 如果cacheReport得到的缓存计数false不需要进行任何操作
     *
     * @param obj
     * @return
     */
    boolean cacheReport(Object obj);

    /**
     * 缓存对象在不使用时进行释放
     * @param obj
     */
    void releaseCacheObj(Object obj);

    /**
     * 缓存对象在不使用时进行释放
     */
    void releaseCacheObj();
}
