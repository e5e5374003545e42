/*
 * Name and thread count for the default shared pool used by schedule loads.
 */
package com.solberix.schedule;

public class ScheduleConstants {
    public static final String PRIORITY_LOAD_POOL_NAME = "priority-load-pool";
    public static final int DEFAULT_POOL_SIZE = 20;
}
