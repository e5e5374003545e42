/*
 * Gives every caller asking for the same file path the same SemaphoreLock, created on first
 * request and kept in a static map.
 */
package com.solberix.common.excel.impl.reader.lock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;

/**
 * 用于excel图片提取时，文件存储时的lock
 */
public class ExcelFileLockUtils {
    private static Map<String,Lock> imageLockMap=new ConcurrentHashMap<>();

    public static Lock getImageLock(String filePath){
        Lock lock=null;
        // Holding the map's monitor across get and put stops two threads from creating different
        // locks for one path.
        synchronized (imageLockMap){
            lock=imageLockMap.get(filePath);
            if(lock==null){
                lock=new SemaphoreLock();
                imageLockMap.put(filePath,lock);
            }
        }
        return lock;
    }
}
