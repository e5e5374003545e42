/*
 * Thread factory that registers each thread it creates with MemManager, together with the executor
 * set through setService.
 */
package com.solberix.base.concurrent;

import com.solberix.mem.MemManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public class MonitorThreadFactory implements ThreadFactory {
    private ExecutorService service;

    public void setService(ExecutorService service) {
        this.service = service;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        // Passes whatever service is set at this moment, which is null if setService has not been
        // called yet.
        MemManager.registerThread(service, t);
        return t;
    }
}
