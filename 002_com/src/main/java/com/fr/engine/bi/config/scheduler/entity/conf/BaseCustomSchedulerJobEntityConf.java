/*
 * Stored form of a scheduled job, built from config holders: its primary id, the quartz Job class
 * kept as a class name, the job and trigger configs, a type name, the update time setting, the
 * generation info and the previous fire time. Nested configs start as null and the previous fire
 * time as 0. getJobClass and setJobClass convert between the stored name and a Class, so the
 * entity never keeps a Class object itself.
 */
package com.fr.engine.bi.config.scheduler.entity.conf;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.fr.engine.bi.config.scheduler.conf.CustomJobConf;
import com.fr.engine.bi.config.scheduler.conf.GenerationInfoConf;
import com.fr.log.FineLoggerFactory;
import com.fr.third.v2.org.quartz.Job;

/**
 * Stored scheduled job: id, quartz job class, job, trigger, type name, update setting, generation info and previous fire time.
 */
public class BaseCustomSchedulerJobEntityConf extends UniqueKey {
    private Conf<String> primaryId = Holders.simple((String) null);
    private Conf<String> jobClassName = Holders.simple((String) null);
    private Conf<CustomJobConf> customJob = Holders.obj(null, CustomJobConf.class);
    private Conf<CustomTriggerConf> customTrigger = Holders.obj(null, CustomTriggerConf.class);
    private Conf<String> type = Holders.simple((String) null);
    private Conf<UpdateTimeSettingConf> updateTimeSetting = Holders.obj(null, UpdateTimeSettingConf.class);
    private Conf<GenerationInfoConf> info = Holders.obj(null, GenerationInfoConf.class);
    private Conf<Long> preFireTime = Holders.simple(0L);

    public String getPrimaryId() {
        return primaryId.get();
    }

    public void setPrimaryId(String primaryId) {
        this.primaryId.set(primaryId);
    }

    public String getJobClassName() {
        return jobClassName.get();
    }

    public void setJobClassName(String jobClassName) {
        this.jobClassName.set(jobClassName);
    }

    public CustomJobConf getCustomJob() {
        return customJob.get();
    }

    public void setCustomJob(CustomJobConf customJob) {
        this.customJob.set(customJob);
    }

    public CustomTriggerConf getCustomTrigger() {
        return customTrigger.get();
    }

    public void setCustomTrigger(CustomTriggerConf customTrigger) {
        this.customTrigger.set(customTrigger);
    }

    public String getType() {
        return type.get();
    }

    public void setType(String type) {
        this.type.set(type);
    }

    public UpdateTimeSettingConf getUpdateTimeSetting() {
        return updateTimeSetting.get();
    }

    public void setUpdateTimeSetting(UpdateTimeSettingConf updateTimeSetting) {
        this.updateTimeSetting.set(updateTimeSetting);
    }

    public GenerationInfoConf getInfo() {
        return info.get();
    }

    public void setInfo(GenerationInfoConf info) {
        this.info.set(info);
    }

    public long getPreFireTime() {
        // A null from the holder reads as 0 instead of failing when unboxed to long.
        Long value = preFireTime.get();
        return value == null ? 0L : value;
    }

    public void setPreFireTime(long preFireTime) {
        this.preFireTime.set(preFireTime);
    }

    /**
     * The quartz job class, kept by its name; null when none is kept or it can't be loaded.
     */
    @SuppressWarnings("unchecked")
    public Class<? extends Job> getJobClass() {
        // A missing name returns null at once, without logging; only a name that fails to load
        // reaches the logged error below.
        String name = getJobClassName();
        if (name == null) {
            return null;
        }
        try {
            // Class.forName(String) loads and initialises the class through this class's own class
            // loader, so the job class must be visible from that loader. Example: after
            // setJobClass(X.class), this looks up X by X.getName() and returns it.
            return (Class<? extends Job>) Class.forName(name);
        } catch (ClassNotFoundException | ClassCastException e) {
            // The failure is logged with its stack trace and swallowed, so callers see only null
            // and must check for it.
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            return null;
        }
    }

    public void setJobClass(Class<? extends Job> jobClass) {
        // Null clears the stored name, after which getJobClass returns null.
        setJobClassName(jobClass == null ? null : jobClass.getName());
    }
}
