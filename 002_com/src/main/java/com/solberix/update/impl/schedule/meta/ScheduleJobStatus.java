/*
 * Lists three job states, each with its own code 1 to 3, not the ordinal.
 */
package com.solberix.update.impl.schedule.meta;

public enum ScheduleJobStatus {
    RUNNING(1),
    PAUSED(2),
    STOPPED(3);

    private int type;

    private ScheduleJobStatus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
