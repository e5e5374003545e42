package com.solberix.schedule;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;

/**
 * 构建流程调度顺序
 * 例如：
 * <p>
 * B<-A           E
 * |   \          ^
 * |    \         |
 * |     v        |
 * C<-D  F
 * <p>
 * 则此类要求返回E，当加载出E时，会向上加载F，J，当都加载完毕时，会上升到D,依次加载B，
 * C二者可以同时执行。
 * <p>
 * 如果在同一个线程池内，E的返回会立即去拿结果。
 *
 * @param <T> 返回的结果
 * @param <U> 构建依赖关系，此对象必须依赖线程池
 */
public interface ScheduleLoad<T, U extends ScheduleLoad<T, U>> {
    /**
     * 获取前置优先加载的load对象
     *
     * @return 前置对象
     */
    List<U> getPrior();

    /**
     * 设置前置依赖
     */
    void addPrior(U prior);

    /**
     * 真正执行加载的地方
     */
    T load();

    /**
     * 递归加载
     */
    CompletableFuture<T> loadRecursive();

    /**
     * Must be called before loadRecursive, since the executor is captured when the future is first
     * built.
     */
    void setExecutor(ExecutorService executor);
}
