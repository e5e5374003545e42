/*
 * Base task that, when run, builds a list of dependent loads and a provider for them and runs them
 * through the update scheduler. The whole run is wrapped in the TaskRunnable lifecycle hooks.
 */
package com.solberix.schedule.execute;

import com.solberix.schedule.AbstractScheduleLoad;
import com.solberix.schedule.ScheduleProvider;
import com.solberix.schedule.UpdateFactory;
import com.fr.log.FineLoggerFactory;

import java.util.List;

public abstract class AbstractMergeTask<T extends AbstractMergeTask<T, U, F>, U, F extends AbstractScheduleLoad<U, F>> implements MergeTask<T>, TaskRunnable {

    private static final long serialVersionUID = -332217523333329421L;

    /**
     * prepare, execute and success run in that order. Any Throwable, including a
     * CompletionException from a failed load, is logged and passed to fail, and after runs in
     * every case.
     */
    public void run() {
        try {
            prepare();
            execute();
            success();
        } catch (Throwable e) {
            FineLoggerFactory.getLogger().error("exception ", e);
            fail(e);
        } finally {
            after();
        }
    }

    @Override
    public void execute() throws Exception {
        // Blocks until every load has finished, because the scheduler joins each future.
        aroundExecute(() -> {
            final List<F> load = createPriorityLoad();
            final ScheduleProvider<U, F> provider = getProvider(load);
            UpdateFactory.schedule().schedule(load, provider);
        });
    }

    /**
     * Hook that lets subclasses wrap the whole scheduling step. The default just runs it.
     */
    protected void aroundExecute(Runnable runnable) {
        runnable.run();
    }

    protected abstract List<F> createPriorityLoad();

    protected abstract ScheduleProvider<U, F> getProvider(List<F> load);

}
