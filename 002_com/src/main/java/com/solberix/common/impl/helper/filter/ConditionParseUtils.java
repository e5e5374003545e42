/*
 * Builds query Condition objects from filter settings, with one static factory per operator, each
 * delegating to BaseRestrictions. Inputs that carry no usable value (null, an empty string or
 * list, an infinite number) yield an always-true or always-false condition instead of a
 * comparison, so an unset filter either keeps or drops every row. Several operators OR in isNull
 * so rows with a null field also match, for example the negated string tests, less-than and number
 * not-equals. Date operators turn epoch milliseconds into day boundaries through
 * DateFilterParseUtils, and group codes choose between whole-day ranges and year, quarter, month
 * or week sub-projections.
 */
package com.solberix.common.impl.helper.filter;

import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.base.utils.FilterValueIllegalCheckerTypeVisitor;
import com.solberix.constant.Type;
import com.solberix.impl.criterion.condition.CompareCondition;
import com.solberix.impl.criterion.condition.FalseCondition;
import com.solberix.impl.criterion.condition.NullCondition;
import com.solberix.impl.criterion.condition.TrueCondition;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;
import com.solberix.utils.CastUtils;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.StringUtils;
import com.solberix.utils.data.NullUtils;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;

public class ConditionParseUtils {

    /**
     * A null list means no selection: BELONG gives always-true and any other type code
     * always-false. Otherwise BELONG maps to IN and any other code to NOT IN over the list's
     * elements.
     */
    public static Condition createBelongCondition(Projection projection, List<Object> filterValueList, int type) {
        if (null == filterValueList) {
            return type == FilterBelongType.BELONG ? BaseRestrictions.isTrue(projection) : BaseRestrictions.isFalse(projection);
        } else {
            return type == FilterBelongType.BELONG ? BaseRestrictions.in(projection, filterValueList.toArray()) : BaseRestrictions.notIn(projection, filterValueList.toArray());
        }
    }

    /**
     * Mirror of createBelongCondition with each branch swapped, so BELONG here yields NOT IN (or
     * always-false for a null list) and other codes yield IN (or always-true).
     */
    public static Condition createNotBelongCondition(Projection helper, List<Object> filterValueList, int type) {
        if (null == filterValueList) {
            return type == FilterBelongType.BELONG ? BaseRestrictions.isFalse(helper) : BaseRestrictions.isTrue(helper);
        } else {
            return type == FilterBelongType.BELONG ? BaseRestrictions.notIn(helper, filterValueList.toArray()) : BaseRestrictions.in(helper, filterValueList.toArray());
        }
    }


    /**
     * An empty prefix matches everything for begin-with, so its negation returns always-false.
     * Otherwise the OR with isNull makes rows with a null field match as well.
     */
    public static Condition createStringNotBeginWithCondition(Projection projection, String filterValue) {
        if (StringUtils.isEmpty(filterValue)) {
            return BaseRestrictions.isFalse(projection);
        } else {
            CompareCondition compareCondition = BaseRestrictions.notBeginWith(projection, filterValue);
            NullCondition nullCondition = BaseRestrictions.isNull(projection);
            return BaseRestrictions.or(compareCondition, nullCondition);

        }
    }

    /**
     * An empty prefix, as judged by StringUtils.isEmpty, imposes no restriction.
     */
    public static Condition createStringBeginWithCondition(Projection projection, String filterValue) {
        if (StringUtils.isEmpty(filterValue)) {
            return BaseRestrictions.isTrue(projection);
        } else {
            return BaseRestrictions.beginWith(projection, filterValue);
        }
    }

    /**
     * Uses the same empty-value rule as createStringBeginWithCondition.
     */
    public static Condition creatStringEndWithCondition(Projection projection, String filterValue) {
        if (StringUtils.isEmpty(filterValue)) {
            return BaseRestrictions.isTrue(projection);
        }
        return BaseRestrictions.endWith(projection, filterValue);
    }

    /**
     * Follows createStringNotBeginWithCondition: always-false on an empty suffix, otherwise
     * not-end-with OR null.
     */
    public static Condition createStringNotEndWithCondition(Projection projection, String filterValue) {
        if (StringUtils.isEmpty(filterValue)) {
            return BaseRestrictions.isFalse(projection);
        } else {
            return BaseRestrictions.or(BaseRestrictions.notEndWith(projection, filterValue), BaseRestrictions.isNull(projection));
        }
    }

    public static Condition createStringNotNullCondition(Projection projection) {
        return BaseRestrictions.isStringNotNull(projection);
    }

    public static Condition createStringIsNullCondition(Projection projection) {
        return BaseRestrictions.isStringNull(projection);
    }

    public static Condition createStringContainCondition(Projection projection, String filterValue) {
        if (StringUtils.isEmpty(filterValue)) {
            return BaseRestrictions.isTrue(projection);
        } else {
            return BaseRestrictions.contains(projection, filterValue);
        }
    }

    /**
     * Empty text gives always-false, because the positive contains test on empty text is
     * always-true. Null fields match through the isNull alternative.
     */
    public static Condition createStringNotContainCondition(Projection projection, String filterValue) {
        if (StringUtils.isEmpty(filterValue)) {
            return BaseRestrictions.isFalse(projection);
        } else {
            return BaseRestrictions.or(BaseRestrictions.notContains(projection, filterValue), BaseRestrictions.isNull(projection));
        }
    }

    /**
     * An empty list yields always-true whatever the type code. Otherwise the result of
     * CollectionUtils.copy, not the caller's list, goes to FilterParseUtils, with BELONG choosing
     * the belong parser and any other code the not-belong one.
     */
    public static Condition createStringBelongCondition(Projection projection, List<String> filterValueList, int type) {
        if (CollectionUtils.isEmpty(filterValueList)) {
            return BaseRestrictions.isTrue(projection);
        } else {
            List<String> list = CollectionUtils.copy(filterValueList);
            return type == FilterBelongType.BELONG ? FilterParseUtils.parseBelongValuesCondition(projection, list) : FilterParseUtils.parseNotBelongValuesCondition(projection, list);
        }
    }

    /**
     * Inverse of createStringBelongCondition: an empty list yields always-false whatever the type
     * code, and BELONG selects the not-belong parser.
     */
    public static Condition createStringNotBelongCondition(Projection projection, List<String> filterValueList, int type) {
        if (CollectionUtils.isEmpty(filterValueList)) {
            return BaseRestrictions.isFalse(projection);
        } else {
            List<String> list = CollectionUtils.copy(filterValueList);
            return type == FilterBelongType.BELONG ? FilterParseUtils.parseNotBelongValuesCondition(projection, list) : FilterParseUtils.parseBelongValuesCondition(projection, list);
        }
    }

    /**
     * An unusable bound (see checkIllegal) gives always-true. Otherwise isEqual picks <= or <, and
     * null fields also match; e.g. value 5 with isEqual false gives field IS NULL OR field < 5.
     */
    public static Condition createNumberSmallCondition(Projection projection, Double filterValue, boolean isEqual) {
        if (checkIllegal(filterValue)) {
            return BaseRestrictions.isTrue(projection);
        }
        Condition condition = isEqual ? BaseRestrictions.le(projection, filterValue) : BaseRestrictions.lt(projection, filterValue);
        return BaseRestrictions.or(BaseRestrictions.isNull(projection), condition);
    }

    /**
     * True for null, for either infinity, or for a double that NullUtils treats as null; callers
     * then skip the comparison. The == tests unbox the Double, so the null check must come first.
     */
    private static boolean checkIllegal(Double filterValue) {
        return null == filterValue
                || filterValue == Double.NEGATIVE_INFINITY
                || filterValue == Double.POSITIVE_INFINITY
                || NullUtils.isNull(filterValue.doubleValue());
    }

    /**
     * Unlike createNumberSmallCondition, no isNull alternative is added here.
     */
    public static Condition createNumberLargeCondition(Projection projection, Double filterValue, boolean isEqual) {
        if (checkIllegal(filterValue)) {
            return BaseRestrictions.isTrue(projection);
        }
        return isEqual ? BaseRestrictions.ge(projection, filterValue) : BaseRestrictions.gt(projection, filterValue);
    }

    /**
     * When the type-visitor check returns false or nothing, the result is always-false. Otherwise
     * a null value means IS NULL, and any other value is converted through
     * FilterParseUtils.parseType to the projection's type before the equality test.
     */
    public static Condition createNumberEqualsCondition(Projection projection, Double filterValue) {
        if (!isIllegal(projection, filterValue)) {
            return BaseRestrictions.isFalse(projection);
        }
        return null == filterValue ? BaseRestrictions.isNull(projection) : BaseRestrictions.eq(projection, FilterParseUtils.parseType(projection.getType(), filterValue));
    }

    /**
     * Negation of createNumberEqualsCondition: a false visitor result gives always-true, a null
     * value gives IS NOT NULL, and any other value gives null OR not-equal.
     */
    public static Condition createNumberNotEqualsCondition(Projection projection, Double filterValue) {
        if (!isIllegal(projection, filterValue)) {
            return BaseRestrictions.isTrue(projection);
        }
        return null == filterValue ? BaseRestrictions.isNotNull(projection) :
                BaseRestrictions.or(BaseRestrictions.isNull(projection),
                        BaseRestrictions.ne(projection, FilterParseUtils.parseType(projection.getType(), filterValue)));
    }

    /**
     * Asks the projection's Type about the value through FilterValueIllegalCheckerTypeVisitor; an
     * empty visitor result counts as false, and CastUtils turns the result into a boolean.
     */
    private static boolean isIllegal(Projection projection, Double filterValue) {
        return CastUtils.toBoolean(projection.getType().accept(new FilterValueIllegalCheckerTypeVisitor(filterValue)).orElse(false));
    }

    /**
     * Each bound is used only when checkIllegal passes, with closeMin and closeMax choosing
     * inclusive or exclusive tests, and only the upper side ORs in isNull. Example: min 10 closed
     * and max 20 open give field >= 10 AND (field < 20 OR field IS NULL); with min unusable it is
     * just (field < 20 OR field IS NULL), and with both bounds unusable it is always-true.
     */
    public static Condition createNumberBelongRangeCondition(Projection projection, Double min, boolean closeMin, Double max, boolean closeMax) {
        Condition left = null;
        if (!checkIllegal(min)) {
            if (closeMin) {
                left = BaseRestrictions.ge(projection, min);
            } else {
                left = BaseRestrictions.gt(projection, min);
            }
        }

        Condition right = null;
        if (!checkIllegal(max)) {
            if (closeMax) {
                right = BaseRestrictions.le(projection, max);
            } else {
                right = BaseRestrictions.lt(projection, max);
            }
            right = BaseRestrictions.or(right, BaseRestrictions.isNull(projection));
        }

        if (left == null && right == null) {
            return BaseRestrictions.isTrue(projection);
        } else if (left == null) {
            return right;
        } else if (right == null) {
            return left;
        } else {
            return BaseRestrictions.and(left, right);
        }
    }

    /**
     * Complement of createNumberBelongRangeCondition: a closed minimum becomes a strict < and an
     * open one <=, likewise > and >= for the maximum, and only the lower side ORs in isNull. The
     * sides are ORed, so min 10 closed and max 20 open give (field < 10 OR field IS NULL) OR field
     * >= 20; with both bounds unusable the result is always-false.
     */
    public static Condition createNumberNotBelongRangeCondition(Projection projection, Double min, boolean isCloseMin, Double max, boolean isCloseMax) {
        Condition left = null;
        if (!checkIllegal(min)) {
            if (isCloseMin) {
                left = BaseRestrictions.lt(projection, min);
            } else {
                left = BaseRestrictions.le(projection, min);
            }
            left = BaseRestrictions.or(left, BaseRestrictions.isNull(projection));
        }

        Condition right = null;
        if (!checkIllegal(max)) {
            if (isCloseMax) {
                right = BaseRestrictions.gt(projection, max);
            } else {
                right = BaseRestrictions.ge(projection, max);
            }
        }

        if (left == null && right == null) {
            return BaseRestrictions.isFalse(projection);
        } else if (left == null) {
            return right;
        } else if (right == null) {
            return left;
        } else {
            return BaseRestrictions.or(left, right);
        }
    }


    /**
     * A null time imposes nothing; otherwise the exact instant is an inclusive lower bound and is
     * not rounded to a day.
     */
    public static Condition createDateAfterCondition(Projection projection, Long time) {
        return null == time ? new TrueCondition(projection) : BaseRestrictions.ge(projection, new Timestamp(time));
    }

    /**
     * The bound is midnight starting the day after time, so the whole day of time counts as
     * before. For example, any time on day D gives field < start of D+1, with null fields
     * included.
     */
    public static Condition createDateBeforeCondition(Projection projection, Long time) {
        return null == time ? new TrueCondition(projection) : BaseRestrictions.or(BaseRestrictions.isNull(projection), BaseRestrictions.lt(projection, DateFilterParseUtils.getRightDateValue(time)));
    }

    /**
     * A null value imposes nothing. When the value is non-null, group is unboxed, so it must not
     * be null then.
     */
    public static Condition createDateNotEqualsCondition(Projection projection, Object filterValue, Integer group) {
        return null == filterValue ? BaseRestrictions.isTrue(projection) : parseDateNotEqualCondition(projection, filterValue, group);

    }

    /**
     * Group 5 compares whole days, group 7 compares quarters via months, and groups 6, 8, 9 and 12
     * compare the year, month, week and weekCount projections of the field. These cases cast the
     * projection to FieldProjection, and any other group returns null.
     */
    private static Condition parseDateNotEqualCondition(Projection projection, Object filterValue, int group) {
        switch (group) {
            case 5:
                return parseYMDNotEqualCondition(projection, (Long) filterValue);
            case 6:
                return BaseRestrictions.ne(BaseProjections.year((FieldProjection) projection), filterValue);
            case 7:
                return parseSeasonNotEqualCondition(projection, (Integer) filterValue);
            case 8:
                return BaseRestrictions.ne(BaseProjections.month((FieldProjection) projection), filterValue);
            case 9:
                return BaseRestrictions.ne(BaseProjections.week((FieldProjection) projection), filterValue);
            case 12:
                return BaseRestrictions.ne(BaseProjections.weekCount((FieldProjection) projection), filterValue);
            default:
                return null;

        }
    }

    /**
     * Rows match when the field is null, lies before midnight starting that day, or lies at or
     * after midnight starting the next day, that is, outside that day.
     */
    private static Condition parseYMDNotEqualCondition(Projection projection, long time) {
        Timestamp leftValue = DateFilterParseUtils.getLeftDateValue(time);
        Timestamp rightValue = DateFilterParseUtils.getRightDateValue(time);
        Condition left = BaseRestrictions.or(BaseRestrictions.isNull(projection), BaseRestrictions.lt(projection, leftValue));
        Condition right = BaseRestrictions.ge(projection, rightValue);
        return BaseRestrictions.or(left, right);
    }

    /**
     * Quarter n covers months 3n-2 to 3n, so quarter 2 gives months 4, 5 and 6, which are excluded
     * from the field's month projection.
     */
    private static Condition parseSeasonNotEqualCondition(Projection projection, int season) {
        Object[] months = {season * 3 - 2, season * 3 - 1, season * 3};
        return BaseRestrictions.notIn(BaseProjections.month((FieldProjection) projection), months);
    }


    /**
     * Uses NullUtils.isNull rather than a plain null test to treat the value as unset. Otherwise
     * group is unboxed and must then be non-null.
     */
    public static Condition createDateEqualsCondition(Projection projection, Object value, Integer group) {
        return NullUtils.isNull(value) ? BaseRestrictions.isTrue(projection) : parseDateEqualCondition(projection, group, value);

    }

    /**
     * Uses the same group codes as parseDateNotEqualCondition but with positive tests. Year,
     * month, week and weekCount cast the projection to DisaggregateProjection, while the quarter
     * case casts to FieldProjection, and unknown groups return null.
     */
    private static Condition parseDateEqualCondition(Projection projection, int group, Object value) {
        switch (group) {
            case 5:
                return parseYMDEqualCondition(projection, (Long) value);
            case 6:
                return BaseRestrictions.eq(BaseProjections.year((DisaggregateProjection) projection), value);
            case 7:
                return parseSeasonEqualCondition(projection, (Integer) value);
            case 8:
                return BaseRestrictions.eq(BaseProjections.month((DisaggregateProjection) projection), value);
            case 9:
                return BaseRestrictions.eq(BaseProjections.week((DisaggregateProjection) projection), value);
            case 12:
                return BaseRestrictions.eq(BaseProjections.weekCount((DisaggregateProjection) projection), value);
            default:
                return null;

        }
    }

    /**
     * Quarter 3, for example, gives months 7, 8 and 9, tested with IN.
     */
    private static Condition parseSeasonEqualCondition(Projection projection, int season) {
        Object[] months = {season * 3 - 2, season * 3 - 1, season * 3};
        return BaseRestrictions.in(BaseProjections.month((FieldProjection) projection), months);
    }

    /**
     * Builds the half-open day range from the start of that day up to, but not including, the
     * start of the next day.
     */
    private static Condition parseYMDEqualCondition(Projection projection, Long longvalue) {
        Condition left = BaseRestrictions.ge(projection, DateFilterParseUtils.getLeftDateValue(longvalue));
        Condition right = BaseRestrictions.lt(projection, DateFilterParseUtils.getRightDateValue(longvalue));
        return BaseRestrictions.and(left, right);
    }

    /**
     * Both bounds are first adjusted by updateStart and updateEnd, and a missing bound becomes
     * always-true. Null fields are admitted only when the start is absent and the end present, as
     * in createDateBeforeCondition.
     */
    public static Condition createDateBelongRangeCondition(Projection projection, Long start, Long end) {
        Long actualStart = updateStart(projection, start);
        Long actualEnd = updateEnd(projection, end);
        Condition left = null == actualStart ? BaseRestrictions.isTrue(projection) : BaseRestrictions.ge(projection, new Timestamp(actualStart));
        Condition right = null == actualEnd ? BaseRestrictions.isTrue(projection) : BaseRestrictions.lt(projection, new Timestamp(actualEnd));
        right = NullUtils.isNull(actualStart) && !NullUtils.isNull(actualEnd) ?
                BaseRestrictions.or(BaseRestrictions.isNull(projection), right) : right;
        return BaseRestrictions.and(left, right);
    }

    /**
     * For Date-typed fields, a start that is not exactly at the beginning of a day moves to
     * midnight starting the next day, so a date-only value on that partial day is not included. A
     * start at midnight, or a start on any other type, is kept.
     */
    private static Long updateStart(Projection projection, Long start) {
        if (start == null) {
            return null;
        }
        Type type = projection.getType();
        if (Type.Date == type && !isBeginningOfDay(start)) {
            return DateFilterParseUtils.getRightDateValue(start).getTime();

        }
        return start;
    }

    /**
     * Adding 1 ms makes the end inclusive for the later < test; e.g. a last millisecond at
     * 23:59:59.999 becomes the next midnight. For Date-typed fields the value is replaced by
     * midnight starting the day after end, so the whole end day is included.
     */
    private static Long updateEnd(Projection projection, Long end) {
        if (end == null) {
            return null;
        }
        long actualEnd = DateFilterParseUtils.formatRight(end);
        Type type = projection.getType();
        if (Type.Date == type) {
            actualEnd = DateFilterParseUtils.getRightDateValue(end).getTime();
        }
        return actualEnd;
    }

    /**
     * Checks hour, minute and second in the default time zone but not milliseconds, so
     * 00:00:00.500 counts as a day start.
     */
    private static boolean isBeginningOfDay(Long time) {
        if (time == null) {
            return false;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        return instance.get(Calendar.HOUR_OF_DAY) == 0 && instance.get(Calendar.MINUTE) == 0 && instance.get(Calendar.SECOND) == 0;
    }

    /**
     * Complement of createDateBelongRangeCondition with the same bound adjustments. A missing
     * bound contributes always-false, and null fields are admitted only on the start side, and
     * only when a start exists.
     */
    public static Condition createDateNotBelongRangeCondition(Projection projection, Long start, Long end) {
        Long actualStart = updateStart(projection, start);
        Long actualEnd = updateEnd(projection, end);
        Condition left = null == actualStart ? new FalseCondition(projection) : BaseRestrictions.or(BaseRestrictions.isNull(projection), BaseRestrictions.lt(projection, new Timestamp(actualStart)));
        Condition right = null == actualEnd ? new FalseCondition(projection) : BaseRestrictions.ge(projection, new Timestamp(actualEnd));
        return BaseRestrictions.or(left, right);
    }

}
