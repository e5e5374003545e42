package com.solberix.start;

import com.solberix.common.api.cell.IdentityCells;
import com.solberix.mem.MemReaper;
import com.solberix.spider.conf.id.SpiderIdentityCell;
import com.fr.third.springframework.context.annotation.AnnotationConfigApplicationContext;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The engine's own start: the class the host calls to bring the engine up. It registers the parts that
 * nothing else fills, starts the memory reaper and creates the @Service beans in a Spring context.
 */
public final class EngineStart {

    /** How many memory samples the reaper keeps per thread, and how often it samples. */
    private static final int MEM_HISTORY_CAPACITY = 60;
    private static final long MEM_REAP_SECONDS = 10;

    private static File workspace;
    private static AnnotationConfigApplicationContext context;
    private static ScheduledExecutorService reaper;

    private EngineStart() {
    }

    public static synchronized void start(File workspace) {
        if (context != null) {
            return;
        }
        EngineStart.workspace = workspace;
        IdentityCells.add(new SpiderIdentityCell());
        reaper = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "solberix-mem-reaper");
            thread.setDaemon(true);
            return thread;
        });
        reaper.scheduleWithFixedDelay(new MemReaper(MEM_HISTORY_CAPACITY), MEM_REAP_SECONDS, MEM_REAP_SECONDS, TimeUnit.SECONDS);
        context = new AnnotationConfigApplicationContext("com.solberix.dashboard.impl.service");
    }

    public static synchronized void stop() {
        if (context != null) {
            context.close();
            reaper.shutdownNow();
            IdentityCells.clear();
            context = null;
        }
    }

    public static File getWorkspace() {
        return workspace;
    }

    /** The engine's service of the given type, as the Spring context created it. */
    public static <T> T getBean(Class<T> type) {
        return context.getBean(type);
    }
}
