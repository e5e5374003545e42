/*
 * Background validity checker: addTables enqueues table ids, and a task submitted in the
 * constructor takes them one at a time and calls the provider's updateValid. The loop never exits;
 * interruption or a runtime error from updateValid is logged and the next id is taken.
 */
package com.solberix.common.grammar.api.load;

import com.solberix.base.concurrent.DefaultThreadFactory;
import com.solberix.base.concurrent.ExecutorServiceFactory;
import com.fr.log.FineLoggerFactory;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

public class ValidCheckMissionLoader {
    private final ExecutorService service;

    private final ValidCheckProvider validCheckProvider;

    private final BlockingQueue<String> queue = new LinkedBlockingQueue<>();

    public ValidCheckMissionLoader(String threadPoolName, ValidCheckProvider validCheckProvider) {
        this.service = ExecutorServiceFactory.newFixedThreadPool(10, new DefaultThreadFactory(threadPoolName));
        this.validCheckProvider = validCheckProvider;
        // Only this single looping task is submitted, so ids are processed sequentially in queue
        // order.
        this.service.submit(this::loop);
    }

    private void loop(){
        while (true) {
            try {
            String take = this.queue.take();
            this.validCheckProvider.updateValid(take);
            }catch (InterruptedException | RuntimeException e){
                FineLoggerFactory.getLogger().error("check validStatus error",e);
            }
        }
    }

    public void addTables(List<String> tableIds){
        tableIds.forEach( table -> {
            // Skips ids still waiting, so addTables(["a","a","b"]) on an empty queue leaves a, b;
            // an id already taken can be queued again.
            boolean contains = this.queue.contains(table);
            if (!contains){
                try {
                    this.queue.put(table);
                } catch (InterruptedException e) {
                    FineLoggerFactory.getLogger().error("put queue error",e);
                }
            }
        });
    }
}
