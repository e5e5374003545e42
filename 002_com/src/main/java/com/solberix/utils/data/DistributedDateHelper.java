/*
 * Extends DateHelper so the one-argument week count methods use the first day of week from the
 * platform configuration, converted by CalendarUtils to a Calendar day constant.
 */
package com.solberix.utils.data;

import com.solberix.config.platform.PlatformOptimizationManager;
import com.solberix.config.platform.week.CalendarUtils;

import java.util.Date;

/**
 * 分布式情况下的日期帮助类，firstDayOfWeek是从平台配置里面读取的
 *
 */
public class DistributedDateHelper extends DateHelper {
    /**
     * -1 only until the constructor fills it; read once, so later platform changes do not reach an
     * existing helper.
     */
    private int firstDayOfWeek = -1;

    public DistributedDateHelper() {
        initFirstDayOfWeek();
    }

    private void initFirstDayOfWeek() {
        this.firstDayOfWeek = getFirstDayOfWeekFromPlatformConfig();
    }

    private int getFirstDayOfWeekFromPlatformConfig() {
        return CalendarUtils.week2CalendarDays(PlatformOptimizationManager.INSTANCE.getFirstDayOfWeek());
    }

    @Override
    public int getWeekCount(Date date) {

        return getWeekCount(date, this.firstDayOfWeek);
    }

    @Override
    public java.sql.Date getYearWeekCount(Date date) {
        return getYearWeekCount(date, this.firstDayOfWeek);
    }
}
