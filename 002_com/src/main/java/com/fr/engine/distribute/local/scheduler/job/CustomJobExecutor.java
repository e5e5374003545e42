package com.fr.engine.distribute.local.scheduler.job;

import com.fr.engine.distribute.local.scheduler.load.TableLoad;
import com.fr.log.FineLoggerFactory;
import com.fr.third.v2.org.quartz.Job;
import com.fr.third.v2.org.quartz.JobExecutionContext;
import com.fr.third.v2.org.quartz.JobExecutionException;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import com.solberix.spider.conf.structure.bo.table.TableBO;
import com.solberix.update.impl.schedule.meta.CustomJob;
import com.solberix.update.impl.schedule.meta.CustomJobVisitor;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The quartz job of the stored update jobs: runs the custom job kept in its data map, its table, its
 * package's tables or all tables. A manual run hands the custom job to run directly.
 */
public class CustomJobExecutor implements Job {
    public static final String CUSTOM_JOB = "customJob";

    /**
     * Maps each kind of custom job to the table ids it loads. The global job reads all tables when
     * it runs, so tables added after scheduling are included.
     */
    private static final CustomJobVisitor<List<String>> TABLES = new CustomJobVisitor<List<String>>() {
        @Override
        public List<String> visit(GlobalTableLoadJob job) {
            return ids(ConfManager.tables().getAllTableBO());
        }

        @Override
        public List<String> visit(PackageLoadJob job) {
            return ids(ConfManager.pack(job.getTaskInfo().getId()).getTableBOList());
        }

        @Override
        public List<String> visit(TableLoadJob job) {
            // The task info id is used as the table id itself; the table is not looked up here.
            return Collections.singletonList(job.getTaskInfo().getId());
        }

        private List<String> ids(List<TableBO> tables) {
            return tables.stream().map(TableBO::getTableId).collect(Collectors.toList());
        }
    };

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        try {
            // A missing entry gives null and a wrong type gives ClassCastException; both fail here
            // and are logged below.
            run((CustomJob) context.getMergedJobDataMap().get(CUSTOM_JOB));
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e, "update job {} failed", context.getJobDetail().getKey());
            // Rethrown after logging so quartz also sees the run as failed.
            throw new JobExecutionException(e);
        }
    }

    /**
     * Loads the tables of the job and returns the ids of those loaded.
     */
    public static List<String> run(CustomJob job) {
        return TableLoad.loadAll(job.accept(TABLES));
    }
}
