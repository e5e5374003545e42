/*
 * Holds one thread's recent memory sizes and thread states in two bounded FIFO queues that are
 * filled together, so equal positions belong to the same sample.
 */
package com.solberix.mem;

import com.fr.third.javax.annotation.concurrent.NotThreadSafe;
import com.fr.third.org.apache.commons.collections4.queue.CircularFifoQueue;

import java.util.Queue;
import java.util.function.Function;

@NotThreadSafe
public class ThreadMemHistory {
    private Queue<Long> memSizeHistory;
    private Queue<Thread.State> stateHistory;
    private int historyCapacity;

    public ThreadMemHistory(int historyCapacity) {
        // A full circular queue drops its oldest entry on add; with a capacity of 3, four records
        // keep only the last three.
        memSizeHistory = new CircularFifoQueue(historyCapacity);
        stateHistory = new CircularFifoQueue(historyCapacity);
        this.historyCapacity = historyCapacity;
    }

    public Queue<Long> getHistory() {
        return memSizeHistory;
    }

    public Queue<Thread.State> getStateHistory() {
        return stateHistory;
    }

    public int getHistoryCapacity() {
        return historyCapacity;
    }

    public void record(long size, Thread.State state) {
        // This check runs only when assertions are enabled.
        assert state != null;
        memSizeHistory.add(size);
        stateHistory.add(state);
    }

    protected boolean check(Function<ThreadMemHistory,Boolean> condition) {
        return condition.apply(this);
    }



}
