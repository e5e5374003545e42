package com.solberix.config.platform;

import com.fr.config.DayOfWeek;

/**
 * Source and store for the first day of the week used by PlatformOptimizationManager.
 */
public interface PlatformOptimizationProvider {
    /**
     * 获取星期的第一天
     * @return first day of week
     */
    DayOfWeek getFirstDayOfWeek();

    /**
     * 设置星期的第一天
     * @param firstDayOfWeek first day of week
     */
    void setFirstDayOfWeek(DayOfWeek firstDayOfWeek);
}
