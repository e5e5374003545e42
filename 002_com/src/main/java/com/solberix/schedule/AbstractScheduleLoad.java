/*
 * Base for a node in a graph of loads that depend on each other. Each node keeps a list of its
 * prior nodes. loadRecursive builds one future per node, and that future runs load() on the node's
 * executor only after every prior's future has completed. The future is cached on the node, so a
 * prior shared by several nodes is loaded only once.
 */
package com.solberix.schedule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;

/**
 * 用来并行调度load
 */
public abstract class AbstractScheduleLoad<T, U extends ScheduleLoad<T, U>> implements ScheduleLoad<T, U> {
    /**
     * addPrior skips duplicates, judged by equals. getPrior hands back this same list, not a copy.
     */
    protected List<U> priorLoads = new ArrayList<>();
    protected CompletableFuture<T> currentCompletableFuture;
    /**
     * Must be set before loadRecursive is called, because thenApplyAsync rejects a null executor
     * with NullPointerException.
     */
    protected ExecutorService executor;

    @Override
    public List<U> getPrior() {
        return priorLoads;
    }

    @Override
    public void addPrior(U prior) {
        if (!this.priorLoads.contains(prior)) {
            this.priorLoads.add(prior);
        }
    }

    @Override
    public void setExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public CompletableFuture<T> loadRecursive() {
        //直到任务完成前不需要重复递归, 不重要，但是不能卡住线程，所以得用双锁
        if (null == currentCompletableFuture) {
            synchronized (this) {
                if (null == currentCompletableFuture) {
                    //递归构建所有的加载过程
                    List<U> priorityLoads = this.getPrior();
                    List<CompletableFuture> completableFutures = new ArrayList<>();
                    // The prior graph must have no cycles. On a cycle, the same thread re-enters
                    // this monitor, finds the future still null and recurses until the stack
                    // overflows.
                    for (ScheduleLoad priorityLoad : priorityLoads) {
                        completableFutures.add(priorityLoad.loadRecursive());
                    }
                    // If any prior completes exceptionally, allOf does too, load() is never
                    // called, and the failure passes to this future. With no priors, allOf is
                    // already complete, so load() is queued at once. Example: A has priors B and
                    // C, and B has prior C. C's future is built once and shared, B waits for C,
                    // and A waits for both.
                    currentCompletableFuture = CompletableFuture.allOf(completableFutures.toArray(new CompletableFuture[0]))
                            .thenApplyAsync(v -> {
                                return load();
                            }, this.executor);
                }
            }
        }
        return currentCompletableFuture;
    }
}
