/*
 * Bundles what is needed to schedule one update job: the trigger saying when it fires, the job
 * saying what runs, the job class to execute, the data to apply and the previous fire time.
 * Instances come either from the no-argument constructor plus setters or from the static create
 * method, which is the only way into the private all-fields constructor. Equality and hashing use
 * the scheduling content but not the id or the fire time.
 */
package com.solberix.update.impl.schedule.meta;

import com.solberix.burger.api.bean.configuration.update.setting.UpdateTimeSetting;
import com.fr.engine.distribute.local.scheduler.job.CustomJobExecutor;
import com.fr.engine.distribute.local.scheduler.job.conf.CustomJobType;
import com.fr.stable.AssistUtils;
import com.fr.third.v2.org.quartz.Job;

public class BaseCustomSchedulerJobEntity implements CustomSchedulerJobEntity {
    private String id;
    private CustomTrigger customTrigger;
    private CustomJob customJob;
    private Class<? extends Job> jobClass;
    private DirectUpdateInfo info;
    private CustomJobType type;
    private UpdateTimeSetting updateTimeSetting;
    /**
     * Zero until set, whether the entity is built empty or create is passed zero; it is left out
     * of equality, so refreshing it does not change which entities an instance equals.
     */
    private long preFireTime;


    /**
     * Leaves every field null or zero, the job class included, so unlike create it supplies no
     * default executor class.
     */
    public BaseCustomSchedulerJobEntity() {
    }

    private BaseCustomSchedulerJobEntity(String id,
                                         CustomTrigger customtrigger,
                                         CustomJob customJob,
                                         Class<? extends Job> jobClass,
                                         DirectUpdateInfo info,
                                         CustomJobType type,
                                         UpdateTimeSetting updateTimeSetting,
                                         long preFireTime) {
        this.id = id;
        this.customTrigger = customtrigger;
        this.customJob = customJob;
        this.jobClass = jobClass;
        this.info = info;
        this.type = type;
        this.updateTimeSetting = updateTimeSetting;
        this.preFireTime = preFireTime;
    }

    /**
     * The order of the job and trigger arguments differs from the private constructor's; this
     * method swaps them back, so keep both in step when changing either signature. Without a job
     * class the job runs as a custom job of the update scheduler.
     */
    public static BaseCustomSchedulerJobEntity create(String id, CustomJob customJob, CustomTrigger customtrigger, Class<? extends Job> job,
                                                      DirectUpdateInfo info,
                                                      CustomJobType type,
                                                      UpdateTimeSetting updateTimeSetting,
                                                      long preFireTime) {
        return new BaseCustomSchedulerJobEntity(id, customtrigger, customJob, job == null ? CustomJobExecutor.class : job,
                info, type, updateTimeSetting, preFireTime);
    }

    @Override
    public CustomTrigger getCustomTrigger() {
        return customTrigger;
    }

    @Override
    public CustomJob getCustomJob() {
        return customJob;
    }

    @Override
    public Class<? extends Job> getJobClass() {
        return jobClass;
    }

    /**
     * Accepts null as given; the fallback to the executor class applies only inside create.
     */
    public void setJobClass(Class<? extends Job> jobClass) {
        this.jobClass = jobClass;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public CustomJobType getType() {
        return type;
    }

    @Override
    public UpdateTimeSetting getUpdateTimeSetting() {
        return updateTimeSetting;
    }

    @Override
    public DirectUpdateInfo getInfo() {
        return info;
    }

    @Override
    public long getPreFireTime() {
        return preFireTime;
    }

    public void setPreFireTime(long preFireTime) {
        this.preFireTime = preFireTime;
    }

    public void setCustomTrigger(CustomTrigger customTrigger) {
        this.customTrigger = customTrigger;
    }

    public void setCustomJob(CustomJob customJob) {
        this.customJob = customJob;
    }

    /**
     * Takes only a GenerationInfo although the field and getInfo use the wider DirectUpdateInfo
     * type, so other DirectUpdateInfo implementations can reach this field only through create.
     */
    public void setInfo(GenerationInfo info) {
        this.info = info;
    }

    public void setType(CustomJobType type) {
        this.type = type;
    }

    public void setUpdateTimeSetting(UpdateTimeSetting updateTimeSetting) {
        this.updateTimeSetting = updateTimeSetting;
    }

    @Override
    public boolean equals(Object o) {
        // Compares six fields and skips id and preFireTime, so two entities with different ids but
        // the same trigger, job, class, data, type and time setting are equal.
        return o instanceof BaseCustomSchedulerJobEntity &&
                AssistUtils.equals(customTrigger, ((BaseCustomSchedulerJobEntity) o).customTrigger) &&
                AssistUtils.equals(customJob, ((BaseCustomSchedulerJobEntity) o).customJob) &&
                AssistUtils.equals(jobClass, ((BaseCustomSchedulerJobEntity) o).jobClass) &&
                AssistUtils.equals(info, ((BaseCustomSchedulerJobEntity) o).info) &&
                AssistUtils.equals(type, ((BaseCustomSchedulerJobEntity) o).type) &&
                AssistUtils.equals(updateTimeSetting, ((BaseCustomSchedulerJobEntity) o).updateTimeSetting);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the six fields equals compares, keeping equal instances at equal hash
        // codes; adding a field to one method needs the same change in the other.
        return AssistUtils.hashCode(customTrigger, customJob, jobClass, info, type, updateTimeSetting);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
