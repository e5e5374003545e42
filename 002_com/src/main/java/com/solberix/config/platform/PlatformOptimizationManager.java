/*
 * Keeps the first day of the week behind a replaceable provider and caches the provider's answer
 * in the enum singleton. Setting a day or swapping the provider clears the cache, so the next read
 * asks the provider again. resetFirstDayOfWeek installs a fresh default provider that starts at
 * SUNDAY.
 */
package com.solberix.config.platform;

import com.fr.config.DayOfWeek;

/**
 * 平台优化设置
 */
public enum PlatformOptimizationManager {
    INSTANCE;

    private PlatformOptimizationProvider provider = new DefaultProvider();
    private DayOfWeek firstDayOfWeek;

    public DayOfWeek getFirstDayOfWeek() {
        // A null answer from the provider is not cached, so the provider is asked again on every
        // call.
        if(firstDayOfWeek == null) {
            firstDayOfWeek = provider.getFirstDayOfWeek();
        }
        return firstDayOfWeek;
    }

    public void setFirstDayOfWeek(DayOfWeek firstDayOfWeek) {
        provider.setFirstDayOfWeek(firstDayOfWeek);
        this.firstDayOfWeek = null;
    }

    public void setProvider(PlatformOptimizationProvider provider) {
        this.provider = provider;
        this.firstDayOfWeek = null;
    }

    public void resetFirstDayOfWeek() {
        setProvider(new DefaultProvider());
    }

    private class DefaultProvider implements PlatformOptimizationProvider {

        private DayOfWeek first = DayOfWeek.SUNDAY;

        @Override
        public DayOfWeek getFirstDayOfWeek() {
            return first;
        }

        @Override
        public void setFirstDayOfWeek(DayOfWeek firstDayOfWeek) {
            first = firstDayOfWeek;
        }
    }
}
