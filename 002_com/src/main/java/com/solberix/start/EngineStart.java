/*
 * Starts and stops the engine through static methods guarded by the class lock. start runs once
 * until stop: it registers the locale finder, default entry drivers, settings, identity and widget
 * cells and the widget executor, then starts a daemon reaper thread. After that it builds and
 * refreshes the Spring context, makes it current in BaseContext, adds the table source listener
 * and starts the scheduler session. stop closes these down and clears the context field so that
 * start can run again.
 */
package com.solberix.start;

import com.solberix.common.api.cell.IdentityCells;
import com.solberix.common.api.notify.TableNotifyManager;
import com.solberix.common.impl.cell.conf.ConfAuthConfigProvider;
import com.solberix.common.impl.cell.conf.ConfBurgerFormulaCell;
import com.solberix.common.impl.cell.conf.ConfBurgerTableDataCell;
import com.solberix.common.impl.cell.conf.ConfPackageCell;
import com.solberix.common.impl.cell.conf.ConfRelationPathCell;
import com.solberix.common.impl.cell.conf.ConfTableCell;
import com.solberix.common.impl.cell.conf.ConfTableWithCommonAnalysisConfCell;
import com.solberix.common.impl.notify.ConfTableFatherProvider;
import com.solberix.common.impl.notify.FineTableSourceChangeListener;
import com.solberix.config.ClientConfig;
import com.solberix.config.SystemConfigManager;
import com.solberix.config.SystemOptimizationConfig;
import com.solberix.config.platform.PlatformOptimizationManager;
import com.solberix.config.platform.PlatformOptimizationProviderImp;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.impl.widget.executor.EngineDashboardWidgetExecutorCell;
import com.solberix.foundation.api.service.context.BaseContext;
import com.solberix.mem.MemReaper;
import com.solberix.spider.common.impl.datasource.DefaultEntryInfoBasicDriver;
import com.solberix.spider.conf.id.SpiderIdentityCell;
import com.solberix.spider.conf.structure.config.schedule.QuartzSchedulerSession;
import com.solberix.widget.api.cell.WidgetCellCreator;
import com.solberix.widget.api.vo.EngineVO;
import com.solberix.widget.impl.cell.provider.DefaultWidgetCellProvider;
import com.fr.locale.InterProviderFactory;
import com.fr.stable.fun.impl.AbstractLocaleFinder;
import com.fr.third.springframework.context.annotation.AnnotationConfigApplicationContext;
import com.fr.third.springframework.context.annotation.Configuration;
import com.fr.third.springframework.context.annotation.EnableAspectJAutoProxy;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The engine's own start: the class the host calls to bring the engine up. It registers the parts that
 * nothing else fills, starts the memory reaper and creates the @Service beans and aspects in a Spring
 * context that the engine's services are then taken from.
 */
public final class EngineStart {

    /** How many memory samples the reaper keeps per thread, and how often it samples. */
    private static final int MEM_HISTORY_CAPACITY = 60;
    private static final long MEM_REAP_SECONDS = 10;
    /**
     * Used as both arguments of the EngineVO that the widget cell provider is built with.
     */
    private static final String ENGINE_NAME = "spider";

    /**
     * State of the running engine; context also serves as the started flag, being non-null from
     * start until stop.
     */
    private static File workspace;
    private static AnnotationConfigApplicationContext context;
    private static ScheduledExecutorService reaper;
    private static QuartzSchedulerSession scheduler;

    private EngineStart() {
    }

    /** Turns the aspects (@Aspect components) on for the @Service beans. */
    @Configuration
    @EnableAspectJAutoProxy(proxyTargetClass = true)
    static class AspectConfig {
    }

    /**
     * A call while the context exists returns at once, so the workspace from the first start is
     * kept and nothing is registered twice.
     */
    public static synchronized void start(File workspace) {
        if (context != null) {
            return;
        }
        EngineStart.workspace = workspace;
        // the engine's texts join the host's text provider, as a plug-in's locale finder does for its own
        InterProviderFactory.addFinder(new AbstractLocaleFinder() {
            @Override
            public String find() {
                return "com/solberix/locale/engine";
            }
        });
        DefaultEntryInfoBasicDriver.registerDefaults();
        // the stored engine settings replace the fixed defaults; persisted client properties apply again
        SystemConfigManager.setSystemConfig(SystemOptimizationConfig.getInstance());
        PlatformOptimizationManager.INSTANCE.setProvider(new PlatformOptimizationProviderImp());
        ClientConfig.INSTANCE.mergePersistProperties();
        IdentityCells.add(new SpiderIdentityCell());
        WidgetCellCreator.register(DefaultWidgetCellProvider.builder(new EngineVO(ENGINE_NAME, ENGINE_NAME))
                .packageCell(new ConfPackageCell()).tableCell(new ConfTableCell())
                .relationPathCell(new ConfRelationPathCell())
                .tableWithCommonAnalysisConfCell(new ConfTableWithCommonAnalysisConfCell())
                .formulaCell(new ConfBurgerFormulaCell()).tableDataCell(new ConfBurgerTableDataCell())
                .authConfigProvider(new ConfAuthConfigProvider()).build());
        DashboardCellCreator.setWidgetExecutor(new EngineDashboardWidgetExecutorCell());
        // The thread is a daemon, so the reaper alone never keeps the JVM running.
        reaper = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "solberix-mem-reaper");
            thread.setDaemon(true);
            return thread;
        });
        // With a fixed delay the first run comes 10 seconds after start and each later run 10
        // seconds after the previous one ends, so runs never overlap.
        reaper.scheduleWithFixedDelay(new MemReaper(MEM_HISTORY_CAPACITY), MEM_REAP_SECONDS, MEM_REAP_SECONDS, TimeUnit.SECONDS);
        context = new AnnotationConfigApplicationContext();
        // The aspect configuration is registered before the scan, so refresh processes it together
        // with the scanned com.solberix classes; proxyTargetClass makes each proxy a subclass of
        // the bean class, so advised beans keep their class type.
        context.register(AspectConfig.class);
        context.scan("com.solberix");
        context.refresh();
        // Set only after refresh, so BaseContext never holds a context whose beans are not yet
        // created.
        BaseContext.setCurrent(new BaseContext(context));
        TableNotifyManager.INSTANCE.addListener(new FineTableSourceChangeListener(new ConfTableFatherProvider()));
        scheduler = QuartzSchedulerSession.start();
    }

    public static synchronized void stop() {
        if (context != null) {
            // The scheduler and table listeners go first, then the context, the reaper and the
            // registries; nulling context at the end lets a later start run in full.
            scheduler.stop();
            TableNotifyManager.INSTANCE.clear();
            context.close();
            reaper.shutdownNow();
            IdentityCells.clear();
            WidgetCellCreator.clear();
            BaseContext.setCurrent(null);
            context = null;
        }
    }

    public static File getWorkspace() {
        // Null before the first start; stop leaves it set, so afterwards it still returns the last
        // start's directory.
        return workspace;
    }
}
