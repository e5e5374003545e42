/*
 * Evaluates one Comparator against a pair of values in memory. The comparator is fixed at
 * construction. match dispatches on it, using CompareUtils.compare for the six ordering operators
 * and string tests for the six pattern operators. For the pattern tests, values are first rendered
 * by toString, which formats java.sql.Date at day precision.
 */
package com.solberix.api.criterion.condition;

import com.solberix.exception.UnsupportedEngineException;
import com.solberix.utils.CompareUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class ConditionMatcher {
    /**
     * Pattern "yyyy-MM-dd" keeps only the day, so any time part inside a java.sql.Date is dropped
     * when it is rendered for pattern tests.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private Comparator comparator;

    public ConditionMatcher(Comparator comparator) {
        this.comparator = comparator;
    }

    public boolean match(Object num1, Object num2) {
        switch (comparator) {
            case EQUALS:
                return CompareUtils.compare(num1, num2) == 0;
            case NOT_EQUALS:
                return CompareUtils.compare(num1, num2) != 0;
            case GREATER:
                return CompareUtils.compare(num1, num2) > 0;
            case GREATER_OR_EQUALS:
                return CompareUtils.compare(num1, num2) >= 0;
            case LESS:
                return CompareUtils.compare(num1, num2) < 0;
            case LESS_OR_EQUALS:
                return CompareUtils.compare(num1, num2) <= 0;
            case BEGIN_WITH:
                // A null left value never matches a positive pattern test. The right value goes
                // through String.valueOf, so a null pattern becomes the text "null". Example:
                // "abc" BEGIN_WITH "ab" gives true.
                return num1 != null && toString(num1).startsWith(toString(num2));
            case END_WITH:
                return num1 != null && toString(num1).endsWith(toString(num2));
            case CONTAINS:
                return num1 != null && toString(num1).contains(toString(num2));
            case NOT_BEGIN_WITH:
                // A null left value always matches a negated test, so each NOT_ case is the exact
                // complement of its positive case.
                return num1 == null || !toString(num1).startsWith(toString(num2));
            case NOT_END_WITH:
                return num1 == null || !toString(num1).endsWith(toString(num2));
            case NOT_CONTAINS:
                return num1 == null || !toString(num1).contains(toString(num2));
            default:
                throw new UnsupportedEngineException("Filter Type Not Support : " + this);
        }
    }

    /**
     * 注意日期格式化精度
     */
    private String toString(Object obj) {
        // Timestamp and Time extend java.util.Date, not java.sql.Date, so they skip the day
        // formatter and keep their own toString precision; a Timestamp keeps its time and
        // fractional seconds.
        if (obj instanceof Date) {
            return dateFormat.format((Date) obj);
        } else if (obj instanceof Timestamp) {
            return obj.toString();
        } else if (obj instanceof Time) {
            return obj.toString();
        } else {
            return String.valueOf(obj);
        }
    }

}
