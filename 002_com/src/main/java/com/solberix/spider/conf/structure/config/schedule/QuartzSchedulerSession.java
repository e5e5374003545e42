package com.solberix.spider.conf.structure.config.schedule;

import com.fr.collections.api.FineLock;
import com.fr.engine.distribute.local.scheduler.job.CustomJobExecutor;
import com.fr.log.FineLoggerFactory;
import com.fr.third.v2.org.quartz.CronScheduleBuilder;
import com.fr.third.v2.org.quartz.JobBuilder;
import com.fr.third.v2.org.quartz.JobDetail;
import com.fr.third.v2.org.quartz.ScheduleBuilder;
import com.fr.third.v2.org.quartz.Scheduler;
import com.fr.third.v2.org.quartz.SchedulerException;
import com.fr.third.v2.org.quartz.SimpleScheduleBuilder;
import com.fr.third.v2.org.quartz.Trigger;
import com.fr.third.v2.org.quartz.TriggerBuilder;
import com.fr.third.v2.org.quartz.impl.StdSchedulerFactory;
import com.fr.third.v2.org.quartz.impl.matchers.GroupMatcher;
import com.solberix.exception.EngineException;
import com.solberix.update.impl.schedule.meta.CustomSchedulerJobEntity;
import com.solberix.update.impl.schedule.meta.CustomTrigger;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The scheduler session of a running engine: keeps the jobs in the session it decorates and has
 * quartz run them, each job under its id in the group of its scheduler id, by its trigger. Saving a
 * scheduler's jobs schedules them anew; removing them unschedules them.
 */
public class QuartzSchedulerSession implements SessionService {
    /**
     * StdSchedulerFactory returns an already created scheduler with the same name, so this name
     * must not be shared with another scheduler in the JVM.
     */
    private static final String SCHEDULER_NAME = "solberix-update";
    /**
     * At most two jobs run at once. Further due jobs wait for a free worker thread.
     */
    private static final int THREADS = 2;

    private final SessionService session;
    private final Scheduler scheduler;

    private QuartzSchedulerSession(SessionService session, Scheduler scheduler) {
        this.session = session;
        this.scheduler = scheduler;
    }

    /**
     * Schedules every saved job and installs the session in SchedulerSessionManager.
     */
    public static QuartzSchedulerSession start() {
        Properties properties = new Properties();
        properties.setProperty(StdSchedulerFactory.PROP_SCHED_INSTANCE_NAME, SCHEDULER_NAME);
        // Daemon scheduler and worker threads never keep the JVM alive on their own.
        properties.setProperty(StdSchedulerFactory.PROP_SCHED_MAKE_SCHEDULER_THREAD_DAEMON, "true");
        properties.setProperty(StdSchedulerFactory.PROP_THREAD_POOL_PREFIX + ".threadCount", String.valueOf(THREADS));
        properties.setProperty(StdSchedulerFactory.PROP_THREAD_POOL_PREFIX + ".makeThreadsDaemons", "true");
        try {
            QuartzSchedulerSession quartz = new QuartzSchedulerSession(SchedulerSessionManager.INSTANCE.getSchedulerSession(),
                    new StdSchedulerFactory(properties).getScheduler());
            // Jobs are added while the scheduler is still in standby, so none fires before all are
            // in place. The session is installed only after start succeeds.
            quartz.session.getAll().forEach(quartz::schedule);
            quartz.scheduler.start();
            SchedulerSessionManager.INSTANCE.setSchedulerSession(quartz);
            return quartz;
        } catch (SchedulerException e) {
            throw new EngineException(e);
        }
    }

    public void stop() {
        SchedulerSessionManager.INSTANCE.clear();
        try {
            scheduler.shutdown();
        } catch (SchedulerException e) {
            FineLoggerFactory.getLogger().error(e, "update scheduler can't be shut down");
        }
    }

    @Override
    public void save(String id, List<CustomSchedulerJobEntity> value) {
        // Scheduling comes first. If a trigger can't be built, the exception leaves nothing saved
        // and the old schedule in place.
        schedule(id, value);
        session.save(id, value);
    }

    @Override
    public List<CustomSchedulerJobEntity> get(String id) {
        return session.get(id);
    }

    @Override
    public void remove(String id) {
        session.remove(id);
        // An empty list deletes every job in this scheduler id's group, together with its
        // triggers.
        schedule(id, new ArrayList<>());
    }

    @Override
    public Map<String, List<CustomSchedulerJobEntity>> getAll() {
        return session.getAll();
    }

    @Override
    public FineLock getLock() {
        return session.getLock();
    }

    /**
     * Replaces the scheduled jobs of the scheduler id by the given ones; a job without a trigger or
     * job class is kept but not scheduled. The triggers are built first: a trigger quartz refuses (a
     * malformed cron) reaches the caller and leaves the scheduled jobs as they were.
     */
    private void schedule(String id, List<CustomSchedulerJobEntity> entities) {
        // A LinkedHashMap keeps the jobs in the order of the given list.
        Map<JobDetail, Trigger> jobs = new LinkedHashMap<>();
        for (CustomSchedulerJobEntity entity : entities == null ? new ArrayList<CustomSchedulerJobEntity>() : entities) {
            if (entity != null && entity.getCustomTrigger() != null && entity.getJobClass() != null) {
                JobDetail job = JobBuilder.newJob(entity.getJobClass()).withIdentity(entity.getId(), id).build();
                // The custom job travels to the run in the job's data map under
                // CustomJobExecutor.CUSTOM_JOB.
                job.getJobDataMap().put(CustomJobExecutor.CUSTOM_JOB, entity.getCustomJob());
                jobs.put(job, createTrigger(id, entity));
            }
        }
        try {
            // A failure from here on is only logged. Jobs deleted before it stay deleted.
            scheduler.deleteJobs(new ArrayList<>(scheduler.getJobKeys(GroupMatcher.jobGroupEquals(id))));
            for (Map.Entry<JobDetail, Trigger> job : jobs.entrySet()) {
                scheduler.scheduleJob(job.getKey(), job.getValue());
            }
        } catch (SchedulerException e) {
            FineLoggerFactory.getLogger().error(e, "jobs of scheduler {} can't be scheduled", id);
        }
    }

    private static Trigger createTrigger(String id, CustomSchedulerJobEntity entity) {
        CustomTrigger trigger = entity.getCustomTrigger();
        // times missed while the engine was down are skipped, not run at the start
        ScheduleBuilder<? extends Trigger> schedule = trigger.isCronTrigger()
                ? CronScheduleBuilder.cronSchedule(trigger.getCronExpress()).withMisfireHandlingInstructionDoNothing()
                : SimpleScheduleBuilder.simpleSchedule().withIntervalInMilliseconds(trigger.getInterval())
                .withRepeatCount(trigger.getRepeatCount()).withMisfireHandlingInstructionNextWithRemainingCount();
        // The trigger has the same id and group as its job. With no start date it starts now, and
        // a null end date sets no end.
        return TriggerBuilder.newTrigger().withIdentity(entity.getId(), id)
                .startAt(trigger.getStartDate() == null ? new Date() : trigger.getStartDate())
                .endAt(trigger.getEndDate()).withSchedule(schedule).build();
    }
}
