/*
 * Groups string keys for package sessions and priority loading, plus default lock wait settings.
 * The wait time is read from system configuration once, when LockSettings is first initialized,
 * and is given in seconds.
 */
package com.solberix.spider.conf.constant;

import com.solberix.config.SystemConfigManager;

import java.util.concurrent.TimeUnit;

public class DirectLockConstant {
    public static final class PACKAGE_SESSION{
        public static final String COMMON = "PACKAGE_COMMON";
        public static final String ANALYSIS = "PACKAGE_ANALYSIS";
        public static final String SNAPSHOT = "PACKAGE_SNAPSHOT";
    }

    public static final class PRIORITY_LOAD{
        public static final String PRIORITY = "PRIORITY";
    }

    public static final class LockSettings {
        /**
         * Fixed at class initialization, so later changes to the system config do not reach this
         * constant.
         */
        public static final long DEFAULT_WAIT_TIME = SystemConfigManager.getSystemConfig().getConfLockTimeoutTime();
        public static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.SECONDS;
    }
}
