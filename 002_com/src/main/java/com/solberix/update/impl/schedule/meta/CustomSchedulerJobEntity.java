/*
 * Extends the scheduler entity with the job type, update time setting, update data and previous
 * fire time; JSON stores the implementing class's full name under the isCustomSchedulerJobEntity
 * property and omits null fields.
 */
package com.solberix.update.impl.schedule.meta;

import com.solberix.burger.api.bean.configuration.update.setting.UpdateTimeSetting;
import com.fr.engine.distribute.local.scheduler.job.conf.CustomJobType;
import com.fr.third.fasterxml.jackson.annotation.JsonInclude;
import com.fr.third.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(
        use = JsonTypeInfo.Id.CLASS,
        include = JsonTypeInfo.As.PROPERTY,
        property = "isCustomSchedulerJobEntity")
@JsonInclude(JsonInclude.Include.NON_NULL)
public interface CustomSchedulerJobEntity extends SchedulerJobEntity {
    CustomJobType getType();

    UpdateTimeSetting getUpdateTimeSetting();

    DirectUpdateInfo getInfo();

    long getPreFireTime();
}
