/*
 * Returns a new UpdateScheduleImp on each call.
 */
package com.solberix.schedule;

public class UpdateFactory {
    public static UpdateSchedule schedule() {
        return new UpdateScheduleImp();
    }
}
