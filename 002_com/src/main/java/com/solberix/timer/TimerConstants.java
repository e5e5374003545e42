/*
 * Groups the settings for each timed operation: the allowed interval, the number of checkTimeout
 * calls between deadline checks, and the label used in the timeout message. The three nested
 * classes use the same member names, so one operation's settings are found under one name in each.
 */
package com.solberix.timer;

public class TimerConstants {
    public static class Interval {
        /**
         * The deadline for this step is one second after its monitor is created, because
         * SimpleTimerMonitor adds the interval to its creation time.
         */
        public static final TimerInterval TO_COLUMNAR_RESULT = TimerInterval.ONE_SECOND;
        public static final TimerInterval COMPRESS = TimerInterval.HALF_SECOND;
        public static final TimerInterval COLUMNAR_TASK = TimerInterval.HALF_SECOND;
        public static final TimerInterval MERGE = TimerInterval.ONE_SECOND;
        public static final TimerInterval FILTER = TimerInterval.ONE_SECOND;
        public static final TimerInterval CIRCLE_DATA_EXPAND = TimerInterval.ONE_SECOND;
        public static final TimerInterval SELECTOR = TimerInterval.ONE_SECOND;
    }

    public static class Check {
        public static final CheckTimes TO_COLUMNAR_RESULT = CheckTimes.DEFUALT_TIMES;
        public static final CheckTimes COMPRESS = CheckTimes.DEFUALT_TIMES;
        public static final CheckTimes COLUMNAR_TASK = CheckTimes.DEFUALT_TIMES;
        public static final CheckTimes MERGE = CheckTimes.DEFUALT_TIMES;
        public static final CheckTimes FILTER = CheckTimes.DEFUALT_TIMES;
        public static final CheckTimes CIRCLE_DATA_EXPAND = CheckTimes.DEFUALT_TIMES;
        public static final CheckTimes SELECTOR = CheckTimes.DEFUALT_TIMES;
    }

    public static class TimeoutMsg {
        /**
         * Becomes the start of the timeout exception text, for example "sql next timeout".
         */
        public static final String TO_COLUMNAR_RESULT = "sql next";
        public static final String COMPRESS = "compress";
        public static final String COLUMNAR_TASK = "relation columnar";
        public static final String MERGE = "merge";
        public static final String FILTER = "filter";
        public static final String CIRCLE_DATA_EXPAND = "circle data expand";
        public static final String SELECTOR = "selector init";
    }
}
