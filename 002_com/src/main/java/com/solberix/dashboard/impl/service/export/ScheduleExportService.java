/*
 * Process-wide enum singleton that runs scheduled export tasks on a pool created by
 * newFixedThreadPool with three threads from a DefaultThreadFactory named schedule-export; submit
 * returns the task's Future.
 */
package com.solberix.dashboard.impl.service.export;

import com.solberix.base.concurrent.DefaultThreadFactory;
import com.solberix.base.concurrent.ExecutorServiceFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public enum ScheduleExportService {
    INSTANCE;
    private ExecutorService exportService = ExecutorServiceFactory
            .newFixedThreadPool(3, new DefaultThreadFactory("schedule-export"));
    public <T> Future<T> submit(Callable<T> callable) {
        return exportService.submit(callable);
    }

}
