/*
 * Exposes a schedulable entity's id, trigger, job description and Quartz job class.
 */
package com.solberix.update.impl.schedule.meta;

import com.fr.third.v2.org.quartz.Job;

public interface SchedulerJobEntity {
    String getId();

    CustomTrigger getCustomTrigger();

    CustomJob getCustomJob();

    Class<? extends Job> getJobClass();
}
