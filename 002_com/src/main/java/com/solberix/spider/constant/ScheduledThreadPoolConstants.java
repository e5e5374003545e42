/*
 * Holds the thread count and pool name for a scheduled thread pool.
 */
package com.solberix.spider.constant;

public class ScheduledThreadPoolConstants {
    public static final int THREAD_NUM = 2;
    public static final String POOLNAME = "ScheduledThreadPool";
}
