/*
 * Keeps no state of its own: both methods go straight to the ServerPreferenceConfig singleton, so
 * the value is read from and written to that shared server configuration.
 */
package com.solberix.config.platform;

import com.fr.config.DayOfWeek;
import com.fr.config.ServerPreferenceConfig;

/**
 * @description 实现PlatformOptimizationProvider的provider
 */
public class PlatformOptimizationProviderImp implements PlatformOptimizationProvider{

    @Override
    public DayOfWeek getFirstDayOfWeek() {
        return ServerPreferenceConfig.getInstance().getFirstDayOfWeek();
    }

    @Override
    public void setFirstDayOfWeek(DayOfWeek firstDayOfWeek) {
        ServerPreferenceConfig.getInstance().setFirstDayOfWeek(firstDayOfWeek);
    }
}
