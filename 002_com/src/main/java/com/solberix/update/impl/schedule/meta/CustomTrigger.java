/*
 * Describes when a job fires, by cron expression or by start, end, repeat count and interval; JSON
 * records the implementing class under the isCronTrigger property, so renaming or moving an
 * implementation changes its stored type id.
 */
package com.solberix.update.impl.schedule.meta;

import com.fr.third.fasterxml.jackson.annotation.JsonInclude;
import com.fr.third.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;
import java.util.Date;

@JsonTypeInfo(
        use = JsonTypeInfo.Id.MINIMAL_CLASS,
        include = JsonTypeInfo.As.PROPERTY,
        property = "isCronTrigger")
@JsonInclude(JsonInclude.Include.NON_NULL)
public interface CustomTrigger extends Serializable {
    int DEFAULT_REPEAT_COUNT = 100000;

    Date getStartDate();

    Date getEndDate();

    int getRepeatCount();

    long getInterval();

    boolean isCronTrigger();

    String getCronExpress();

    String getTriggerName();

    String getGroupId();
}
