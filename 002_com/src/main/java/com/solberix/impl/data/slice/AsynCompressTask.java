/*
 * Runs slices in the background: addSlice queues them, and start launches two looping workers on a
 * fixed pool of two threads. Each worker takes slices one at a time, runs them and reports succeed
 * or fail.
 */
package com.solberix.impl.data.slice;

import com.solberix.api.data.slice.CompressTask;
import com.solberix.api.data.slice.Slice;
import com.solberix.base.concurrent.ExecutorServiceFactory;
import com.fr.log.FineLoggerFactory;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;

public class AsynCompressTask implements CompressTask {
    private BlockingDeque<Slice> sliceQueue = new LinkedBlockingDeque<Slice>();
    private ExecutorService service;

    {
        // Created per instance, so each task owns its own two threads.
        service = ExecutorServiceFactory.newFixedThreadPool(2, "async-compress-task");
    }

    public static AsynCompressTask create() {
        return new AsynCompressTask();
    }

    private AsynCompressTask() {
    }

    public void start() {
        // Slices added before start stay queued until these loops begin taking them.
        for (int i = 0; i < 2; i++) {
            service.submit(new Runnable() {
                @Override
                public void run() {
                    loop();
                }
            });
        }
    }

    private void loop() {
        while (true) {
            try {
                Slice slice = sliceQueue.take();
                try {
                    slice.run();
                    slice.succeed();
                } catch (Throwable t) {
                    FineLoggerFactory.getLogger().error(t.getMessage(), t);
                    slice.fail();
                }

            } catch (InterruptedException e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        }
    }

    @Override
    public void addSlice(Slice slice) {
        try {
            sliceQueue.put(slice);
        } catch (InterruptedException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }
}
