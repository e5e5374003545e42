/*
 * Defines a closed set of calculation kinds, each tied to a fixed integer code, and offers two
 * ways to work with them. fromInt turns a stored code back into a constant, and accept routes a
 * constant to the matching method of a ParidCalculateTypeVisitor, so callers can branch per kind
 * without writing their own switch. getType gives the code in the other direction, so
 * fromInt(c.getType()) returns c for every constant. Both switches throw RuntimeEngineException
 * when no case matches, so an unknown code fails at once rather than yielding null.
 */
package com.solberix.dashboard.impl.widget.target;

import com.solberix.exception.RuntimeEngineException;

/**
 * Codes are not in declaration order, so ordinal() and getType() disagree from
 * CURRENT_TARGET_PERCENT_IN_GROUP onward; any value that is stored or exchanged must use getType.
 */
public enum ParidCalculateType {
    NONE(0),
    YEAR_ON_YEAR_VALUE(1),
    MONTH_ON_MONTH_VALUE(2),
    YEAR_ON_YEAR_RATE(3),
    MONTH_ON_MONTH_RATE(4),
    RANK(5),
    RANK_IN_GROUP(6),
    SUM_OF_ALL(7),
    SUM_OF_ALL_IN_GROUP(8),
    SUM_OF_ABOVE(9),
    SUM_OF_ABOVE_IN_GROUP(10),
    CURRENT_DIMENSION_PERCENT(11),
    CURRENT_TARGET_PERCENT(12),
    /**
     * Declared here with code 35, the highest code, so every later constant has an ordinal one
     * above its code: SUM_OF_ALL_SUM has ordinal 14 but code 13, and YEAR_ON_YEAR_RATE_WEEKDAY has
     * ordinal 35 but code 34. Adding a constant needs a code not used here, plus a case in accept,
     * in fromInt and in the visitor interface.
     */
    CURRENT_TARGET_PERCENT_IN_GROUP(35),
    SUM_OF_ALL_SUM(13),
    SUM_OF_ALL_AVG(14),
    SUM_OF_ALL_MAX(15),
    SUM_OF_ALL_MIN(16),
    SUM_OF_ALL_IN_GROUP_SUM(17),
    SUM_OF_ALL_IN_GROUP_AVG(18),
    SUM_OF_ALL_IN_GROUP_MAX(19),
    SUM_OF_ALL_IN_GROUP_MIN(20),
    RANK_ASC(21),
    RANK_DES(22),
    RANK_IN_GROUP_ASC(23),
    RANK_IN_GROUP_DES(24),
    YEAR_ON_YEAR_VALUE_YEAR(25),
    YEAR_ON_YEAR_VALUE_QUARTER(26),
    YEAR_ON_YEAR_VALUE_MONTH(27),
    YEAR_ON_YEAR_VALUE_WEEK(28),
    YEAR_ON_YEAR_VALUE_WEEKDAY(29),

    YEAR_ON_YEAR_RATE_YEAR(30),
    YEAR_ON_YEAR_RATE_QUARTER(31),
    YEAR_ON_YEAR_RATE_MONTH(32),
    YEAR_ON_YEAR_RATE_WEEK(33),
    YEAR_ON_YEAR_RATE_WEEKDAY(34);

    /**
     * The integer code given in each constant's declaration; only the constructor sets it and
     * nothing here writes it afterwards, so it acts as a fixed identifier.
     */
    private int type;

    ParidCalculateType(int type) {
        this.type = type;
    }

    /**
     * Returns the integer code, not the ordinal; for CURRENT_TARGET_PERCENT_IN_GROUP this is 35
     * while ordinal() is 13.
     */
    public int getType() {
        return type;
    }

    /**
     * Calls exactly one visitor method, the one named after this constant, and returns its result
     * unchanged, so the visitor chooses the result type T. Every constant has its own case, so the
     * default branch only runs if a constant is added to the enum without a matching case here.
     */
    public <T> T accept(ParidCalculateTypeVisitor<T> visitor) {
        switch (this) {
            case NONE:
                return visitor.visitNONE();
            case YEAR_ON_YEAR_VALUE:
                return visitor.visitYEAR_ON_YEAR_VALUE();
            case MONTH_ON_MONTH_VALUE:
                return visitor.visitMONTH_ON_MONTH_VALUE();
            case YEAR_ON_YEAR_RATE:
                return visitor.visitYEAR_ON_YEAR_RATE();
            case MONTH_ON_MONTH_RATE:
                return visitor.visitMONTH_ON_MONTH_RATE();
            case RANK:
                return visitor.visitRANK();
            case RANK_IN_GROUP:
                return visitor.visitRANK_IN_GROUP();
            case SUM_OF_ALL:
                return visitor.visitSUM_OF_ALL();
            case SUM_OF_ALL_IN_GROUP:
                return visitor.visitSUM_OF_ALL_IN_GROUP();
            case SUM_OF_ABOVE:
                return visitor.visitSUM_OF_ABOVE();
            case SUM_OF_ABOVE_IN_GROUP:
                return visitor.visitSUM_OF_ABOVE_IN_GROUP();
            case CURRENT_DIMENSION_PERCENT:
                return visitor.visitCURRENT_DIMENSION_PERCENT();
            case CURRENT_TARGET_PERCENT_IN_GROUP:
                return visitor.visitCURRENT_TARGET_PERCENT_IN_GROUP();
            case CURRENT_TARGET_PERCENT:
                return visitor.visitCURRENT_TARGET_PERCENT();
            case SUM_OF_ALL_SUM:
                return visitor.visitSUM_OF_ALL_SUM();
            case SUM_OF_ALL_AVG:
                return visitor.visitSUM_OF_ALL_AVG();
            case SUM_OF_ALL_MAX:
                return visitor.visitSUM_OF_ALL_MAX();
            case SUM_OF_ALL_MIN:
                return visitor.visitSUM_OF_ALL_MIN();
            case SUM_OF_ALL_IN_GROUP_SUM:
                return visitor.visitSUM_OF_ALL_IN_GROUP_SUM();
            case SUM_OF_ALL_IN_GROUP_AVG:
                return visitor.visitSUM_OF_ALL_IN_GROUP_AVG();
            case SUM_OF_ALL_IN_GROUP_MAX:
                return visitor.visitSUM_OF_ALL_IN_GROUP_MAX();
            case SUM_OF_ALL_IN_GROUP_MIN:
                return visitor.visitSUM_OF_ALL_IN_GROUP_MIN();
            case RANK_ASC:
                return visitor.visitRANK_ASC();
            case RANK_DES:
                return visitor.visitRANK_DES();
            case RANK_IN_GROUP_ASC:
                return visitor.visitRANK_IN_GROUP_ASC();
            case RANK_IN_GROUP_DES:
                return visitor.visitRANK_IN_GROUP_DES();
            case YEAR_ON_YEAR_VALUE_YEAR:
                return visitor.visitYEAR_ON_YEAR_VALUE_YEAR();
            case YEAR_ON_YEAR_VALUE_QUARTER:
                return visitor.visitYEAR_ON_YEAR_VALUE_QUARTER();
            case YEAR_ON_YEAR_VALUE_MONTH:
                return visitor.visitYEAR_ON_YEAR_VALUE_MONTH();
            case YEAR_ON_YEAR_VALUE_WEEK:
                return visitor.visitYEAR_ON_YEAR_VALUE_WEEK();
            case YEAR_ON_YEAR_VALUE_WEEKDAY:
                return visitor.visitYEAR_ON_YEAR_VALUE_WEEKDAY();
            case YEAR_ON_YEAR_RATE_YEAR:
                return visitor.visitYEAR_ON_YEAR_RATE_YEAR();
            case YEAR_ON_YEAR_RATE_QUARTER:
                return visitor.visitYEAR_ON_YEAR_RATE_QUARTER();
            case YEAR_ON_YEAR_RATE_MONTH:
                return visitor.visitYEAR_ON_YEAR_RATE_MONTH();
            case YEAR_ON_YEAR_RATE_WEEK:
                return visitor.visitYEAR_ON_YEAR_RATE_WEEK();
            case YEAR_ON_YEAR_RATE_WEEKDAY:
                return visitor.visitYEAR_ON_YEAR_RATE_WEEKDAY();
            default:
                throw new RuntimeEngineException();
        }
    }

    /**
     * Maps an integer code back to its constant; case 35 sits after 11 to mirror the declaration,
     * but the order of cases has no effect because each code appears once. Example: fromInt(13)
     * returns SUM_OF_ALL_SUM, not CURRENT_TARGET_PERCENT_IN_GROUP, even though the latter has
     * ordinal 13.
     */
    public static ParidCalculateType fromInt(int type) {
        switch (type) {
            case 0:
                return NONE;
            case 1:
                return YEAR_ON_YEAR_VALUE;
            case 2:
                return MONTH_ON_MONTH_VALUE;
            case 3:
                return YEAR_ON_YEAR_RATE;
            case 4:
                return MONTH_ON_MONTH_RATE;
            case 5:
                return RANK;
            case 6:
                return RANK_IN_GROUP;
            case 7:
                return SUM_OF_ALL;
            case 8:
                return SUM_OF_ALL_IN_GROUP;
            case 9:
                return SUM_OF_ABOVE;
            case 10:
                return SUM_OF_ABOVE_IN_GROUP;
            case 11:
                return CURRENT_DIMENSION_PERCENT;
            case 35:
                return CURRENT_TARGET_PERCENT_IN_GROUP;
            case 12:
                return CURRENT_TARGET_PERCENT;
            case 13:
                return SUM_OF_ALL_SUM;
            case 14:
                return SUM_OF_ALL_AVG;
            case 15:
                return SUM_OF_ALL_MAX;
            case 16:
                return SUM_OF_ALL_MIN;
            case 17:
                return SUM_OF_ALL_IN_GROUP_SUM;
            case 18:
                return SUM_OF_ALL_IN_GROUP_AVG;
            case 19:
                return SUM_OF_ALL_IN_GROUP_MAX;
            case 20:
                return SUM_OF_ALL_IN_GROUP_MIN;
            case 21:
                return RANK_ASC;
            case 22:
                return RANK_DES;
            case 23:
                return RANK_IN_GROUP_ASC;
            case 24:
                return RANK_IN_GROUP_DES;
            case 25:
                return YEAR_ON_YEAR_VALUE_YEAR;
            case 26:
                return YEAR_ON_YEAR_VALUE_QUARTER;
            case 27:
                return YEAR_ON_YEAR_VALUE_MONTH;
            case 28:
                return YEAR_ON_YEAR_VALUE_WEEK;
            case 29:
                return YEAR_ON_YEAR_VALUE_WEEKDAY;
            case 30:
                return YEAR_ON_YEAR_RATE_YEAR;
            case 31:
                return YEAR_ON_YEAR_RATE_QUARTER;
            case 32:
                return YEAR_ON_YEAR_RATE_MONTH;
            case 33:
                return YEAR_ON_YEAR_RATE_WEEK;
            case 34:
                return YEAR_ON_YEAR_RATE_WEEKDAY;
            // Any code outside 0 to 35, such as -1 or 36, ends here with a RuntimeEngineException
            // instead of a null result.
            default:
                throw new RuntimeEngineException();
        }
    }
}
