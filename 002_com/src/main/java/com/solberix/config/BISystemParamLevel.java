/*
 * Three ordered parameter levels, mapped to the integers 1, 2 and 3.
 */
package com.solberix.config;

public enum BISystemParamLevel {
    LOW(1),
    HIGH(2),
    HIGHEST(3),;

    private int level;

    BISystemParamLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Searches values() in a loop, so any unmatched integer, such as 0 or 4, falls back to LOW
     * instead of throwing.
     */
    public static BISystemParamLevel parse(int level) {
        for (BISystemParamLevel biSystemParamLevel : values()) {
            if (level == biSystemParamLevel.level) {
                return biSystemParamLevel;
            }
        }
        return LOW;
    }
}
