/*
 * Runs as a periodic task that snapshots each registered thread's memory balance into a bounded
 * history and then removes terminated threads from both MemManager and that history.
 */
package com.solberix.mem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MemReaper implements Runnable {
    private MemHistory memHistory;
    private long latestTs;

    public MemReaper(int historyCapacity) {
        memHistory = new MemHistory(historyCapacity);
    }

    @Override
    public void run() {
        // 记录内存信息
        scan();
        // Runs after scan, so a thread that ended since the last run has its final balance
        // recorded before it is removed.
        cleanTerminatedThread();
    }


    private void scan() {
        latestTs = System.currentTimeMillis();
        Iterator<ThreadMemManager> iterator = MemManager.getThreadMemManagerMap().values().iterator();
        while (iterator.hasNext()) {
            ThreadMemManager threadMemManager = iterator.next();
            memHistory.record(threadMemManager.getRegisterThread(), threadMemManager.getPreciseThreadMem());
        }
    }

    private void cleanTerminatedThread() {
        // Terminated threads are first collected into a list, so removal from MemManager happens
        // only after the key-set iteration has finished.
        List<Thread> terminatedThread = new ArrayList<>();
        for (Iterator<Thread> it = MemManager.getThreadMemManagerMap().keySet().iterator(); it.hasNext();) {
            Thread thread = it.next();
            if (thread.getState() == Thread.State.TERMINATED) {
               terminatedThread.add(thread);
            }
        }
        for (Thread t : terminatedThread) {
            MemManager.removeTerminatedThread(t);
            memHistory.removeTerminatedThread(t);
        }
    }
}
