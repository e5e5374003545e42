/*
 * Runs a batch of loads in two passes. First, every load gets its executor and priors from the
 * provider. Then all load graphs are started and their results awaited.
 */
package com.solberix.schedule;

import com.solberix.utils.CollectionUtils;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;

public class UpdateScheduleImp implements UpdateSchedule {

    @Override
    public <T, U extends ScheduleLoad<T, U>> List<T> schedule(List<U> uSet, ScheduleProvider<T, U> scheduleProvider) {
        // All wiring must finish before any loadRecursive call, because a node's future is fixed
        // the first time it is built. A prior that is not in uSet gets no executor here, so it
        // must already have one.
        uSet.forEach(load -> {
            final ExecutorService service = scheduleProvider.service(load);
            // If the provider returns null, the load falls back to the shared default pool.
            final ExecutorService executor = service == null ? ScheduleExecutor.INSTANCE.getExecutorService() : service;
            load.setExecutor(executor);
            final Set<U> prior = scheduleProvider.findPrior(load);
            for (U l : prior) {
                //直接加进去
                load.addPrior(l);
            }
        });
        final List<String> scheduleMsgList = scheduleProvider.getScheduleMsg(uSet);
        if(CollectionUtils.isNotEmpty(scheduleMsgList)){
            FineLoggerFactory.getLogger().info("[UpdateScheduleImp] {}",scheduleMsgList);
        }
        List<CompletableFuture<T>> futures = new ArrayList<>();
        for (U load : uSet) {
            // Every graph is started before any join, so independent loads run in parallel.
            futures.add(load.loadRecursive());
        }
        List<T> results = new ArrayList<>();
        for (CompletableFuture<T> future : futures) {
            // Results come back in the order of uSet. join blocks, and if a load failed it
            // rethrows the failure as CompletionException and the remaining results are not
            // collected.
            results.add(future.join());
        }
        return results;
    }
}
