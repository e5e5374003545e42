/*
 * Holds one fixed pool of DEFAULT_POOL_SIZE threads, with a thread factory named after
 * PRIORITY_LOAD_POOL_NAME. It is created when the enum is initialised and serves as the fallback
 * executor for schedule loads.
 */
package com.solberix.schedule;

import com.solberix.base.concurrent.DefaultThreadFactory;
import com.solberix.base.concurrent.ExecutorServiceFactory;

import java.util.concurrent.ExecutorService;

public enum ScheduleExecutor {

    INSTANCE;
    private ExecutorService scheduleExecutorService = ExecutorServiceFactory.newFixedThreadPool(
            ScheduleConstants.DEFAULT_POOL_SIZE
            , new DefaultThreadFactory(ScheduleConstants.PRIORITY_LOAD_POOL_NAME));

    public ExecutorService getExecutorService() {
        return scheduleExecutorService;
    }
}
