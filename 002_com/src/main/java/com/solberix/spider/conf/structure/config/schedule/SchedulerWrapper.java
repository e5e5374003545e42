/*
 * Holds a list of custom scheduler job entities as one storable value for the scheduler session
 * store. Equality and hashing depend only on that list.
 */
package com.solberix.spider.conf.structure.config.schedule;

import com.solberix.update.impl.schedule.meta.CustomSchedulerJobEntity;

import java.util.List;

public class SchedulerWrapper {
    private List<CustomSchedulerJobEntity> customSchedulerJobEntityList;

    /**
     * Leaves the list null. Getters and equals handle that case.
     */
    public SchedulerWrapper() {

    }

    public SchedulerWrapper(List<CustomSchedulerJobEntity> customSchedulerJobEntityList) {
        this.customSchedulerJobEntityList = customSchedulerJobEntityList;
    }

    public List<CustomSchedulerJobEntity> getCustomSchedulerJobEntityList() {
        return customSchedulerJobEntityList;
    }

    public void setCustomSchedulerJobEntityList(List<CustomSchedulerJobEntity> customSchedulerJobEntityList) {
        this.customSchedulerJobEntityList = customSchedulerJobEntityList;
    }

    @Override
    public boolean equals(Object o) {
        // The exact-class check means a subclass instance never equals a plain SchedulerWrapper.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SchedulerWrapper that = (SchedulerWrapper) o;

        // Two wrappers are equal when both lists are null, or when the lists are equal element by
        // element according to List.equals.
        return customSchedulerJobEntityList != null ? customSchedulerJobEntityList.equals(that.customSchedulerJobEntityList) : that.customSchedulerJobEntityList == null;
    }

    @Override
    public int hashCode() {
        // Agrees with equals. A null list hashes to 0, otherwise the hash follows List.hashCode
        // over the elements.
        return customSchedulerJobEntityList != null ? customSchedulerJobEntityList.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "SchedulerWrapper{" +
                "customSchedulerJobEntityList=" + customSchedulerJobEntityList +
                '}';
    }
}
