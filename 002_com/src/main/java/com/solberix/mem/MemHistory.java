/*
 * Keeps a bounded history of memory sizes and thread states for each thread, lets callers select
 * the threads whose history meets a condition, and drops threads once they have terminated.
 */
package com.solberix.mem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * 负责内存使用情况的管理
 */
public class MemHistory {
    private int historySize;
    private Map<Thread, ThreadMemHistory> historyMap = new HashMap<>();

    public MemHistory(int historySize) {
        this.historySize = historySize;
    }

    protected Map<Thread, ThreadMemHistory> getHistoryMap() {
        return historyMap;
    }

    public void record(Thread thread, long size) {
        // The first record for a thread creates its history with the capacity given to the
        // constructor.
        if (historyMap.containsKey(thread)) {
            historyMap.get(thread).record(size,thread.getState());
        } else {
            ThreadMemHistory threadMemHistory=new ThreadMemHistory(historySize);
            threadMemHistory.record(size,thread.getState());
            historyMap.put(thread, threadMemHistory);
        }

    }


    /**
     * Returns a new list of every thread whose history the condition accepts, or an empty list
     * when it accepts none.
     */
    public List<Thread> getSatisfiedThreads(Function<ThreadMemHistory, Boolean> condition) {
        Iterator<Map.Entry<Thread, ThreadMemHistory>> it = historyMap.entrySet().iterator();
        List<Thread> resetThreads=new ArrayList<>();
        while (it.hasNext()) {
            Map.Entry<Thread, ThreadMemHistory> entry=it.next();
            if (entry.getValue().check(condition)) {
                resetThreads.add(entry.getKey());
            }

        }
        return resetThreads;

    }

    /**
     * 清除已经运行完成的线程在历史记录的数据
     * @param thread
     */
    public void removeTerminatedThread(Thread thread) {
        // A thread that is still running keeps its history even when this is called for it.
        if (thread.getState() == Thread.State.TERMINATED && historyMap.containsKey(thread)) {
            historyMap.remove(thread);
        }
    }
}
