/*
 * Gives a throttled snapshot of the global and per-thread memory counts from MemManager,
 * refreshing both at most once per second.
 */
package com.solberix.mem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MemDataSampler {
    private static final long RECORD_SPAN =1 * 1000;
    private long reportTimestamp;
    private volatile Map<String,Long> threadMemInfo;
    private long maxMem = MemManager.MAX_MEM;
    private volatile long currentMem;

    private void record() {
        // reportTimestamp starts at 0, so the first call always refreshes; later calls within 1000
        // ms return the cached values.
        if (System.currentTimeMillis() - reportTimestamp > RECORD_SPAN) {
            reportTimestamp=System.currentTimeMillis();
            // A new map is assigned instead of clearing the old one, so a map returned earlier
            // keeps its older values. Entries are keyed by thread name, so threads with equal
            // names overwrite each other.
            threadMemInfo=new HashMap<>();
            Iterator<ThreadMemManager> iterator = MemManager.getThreadMemManagerMap().values().iterator();
            while (iterator.hasNext()){
                ThreadMemManager threadMemManager = iterator.next();
                threadMemInfo.put(threadMemManager.getRegisterThread().getName(),threadMemManager.getPreciseThreadMem());
            }
            /**
             * 滞后一定时间差读取
             */
            currentMem = MemManager.getPreciseMem();
        }
    }

    public long getCurrentMemSum() {
        record();
        return currentMem;
    }

    public Map<String,Long> getThreadMemInfo() {
        record();
        return threadMemInfo;
    }

    public long getMaxMem() {
        return maxMem;
    }
}
