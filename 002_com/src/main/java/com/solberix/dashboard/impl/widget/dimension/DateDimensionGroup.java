/*
 * Maps stored integer codes to date groupings and back, and hands each grouping to the matching
 * DateDimensionGroupVisitor method. A code is read with fromInt, kept in the enum constant, and
 * read out again with getType, so a stored code goes back out unchanged as long as fromInt
 * recognises it.
 */
package com.solberix.dashboard.impl.widget.dimension;

import com.solberix.dashboard.impl.widget.visitor.DateDimensionGroupVisitor;

/**
 * The date parts a date dimension can be grouped by. The codes are those of FineDateFormat, so
 * they are not contiguous; fromInt is the only way back from a stored code and falls back to YMD.
 */
public enum DateDimensionGroup {
    /**
     * The codes skip 11 and 22 to 47, so the ordinal can't stand in for the code.
     */
    YMD(5), Y(6), S(7), M(8), W(9), D(10), WEEK_COUNT(12),
    HOUR(13), MINUTE(14), SECOND(15),
    YS(16), YM(17), YW(18),
    YMDH(19), YMDHM(20), YMDHMS(21), MONTH_DAY(48);

    private final int type;

    DateDimensionGroup(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * This is a linear scan over all constants: fromInt(17) gives YM, and an unlisted code such as
     * 11 or 30 gives YMD, whose stored code is then 5 and not the code given.
     */
    public static DateDimensionGroup fromInt(int type) {
        for (DateDimensionGroup group : values()) {
            if (group.type == type) {
                return group;
            }
        }
        return YMD;
    }

    public <T> T accept(DateDimensionGroupVisitor<T> visitor) {
        // YMD shares the default branch, so a constant added later without its own case is visited
        // as YMD.
        switch (this) {
            case Y:
                return visitor.visitY();
            case S:
                return visitor.visitS();
            case M:
                return visitor.visitM();
            case W:
                return visitor.visitW();
            case D:
                return visitor.visitD();
            case WEEK_COUNT:
                return visitor.visitWEEK_COUNT();
            case HOUR:
                return visitor.visitHOUR();
            case MINUTE:
                return visitor.visitMINUTE();
            case SECOND:
                return visitor.visitSECOND();
            case YS:
                return visitor.visitYS();
            case YM:
                return visitor.visitYM();
            case YW:
                return visitor.visitYW();
            case YMDH:
                return visitor.visitYMDH();
            case YMDHM:
                return visitor.visitYMDHM();
            case YMDHMS:
                return visitor.visitYMDHMS();
            case MONTH_DAY:
                return visitor.visitMONTH_DAY();
            case YMD:
            default:
                return visitor.visitYMD();
        }
    }
}
