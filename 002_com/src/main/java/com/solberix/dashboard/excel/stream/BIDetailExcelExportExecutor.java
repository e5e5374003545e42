package com.solberix.dashboard.excel.stream;

import com.fr.log.FineLoggerFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The threads that produce the rows of streamed detail exports (see BIExcelDetailExport), shared
 * by all exports. Daemon threads, created as needed and ended when idle.
 */
public enum BIDetailExcelExportExecutor {
    INSTANCE;

    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "bi-detail-excel-export-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    public Future<?> submit(Runnable task) {
        return executor.submit(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                FineLoggerFactory.getLogger().error(t.getMessage(), t);
                throw t;
            }
        });
    }

    public void shutdown() {
        executor.shutdown();
    }
}
