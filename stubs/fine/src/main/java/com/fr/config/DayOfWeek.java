// Stand-in for the report platform's com.fr.config.DayOfWeek: the first day of the week setting, numbered 1 (Monday)
// to 7 (Sunday) in configuration.
package com.fr.config;

public enum DayOfWeek {
    MONDAY(1), TUESDAY(2), WEDNESDAY(3), THURSDAY(4), FRIDAY(5), SATURDAY(6), SUNDAY(7);

    private final int conf;

    DayOfWeek(int conf) {
        this.conf = conf;
    }

    /** The value kept in configuration. */
    public int getConf() {
        return conf;
    }
}
