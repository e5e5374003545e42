/*
 * Translates date filter beans into date slot values and reads times, group codes and periods back
 * out of them. translateDateFilterBean dispatches on the wrapper's type, building a static date
 * for 1 and a dynamic date for 2 from string fields parsed to ints. It falls back to a
 * NullDateSlotValue when the wrapper, its value or all relevant fields are empty. The other static
 * methods extract calendars, milliseconds or group codes from slot values, returning null or
 * -2147483641 where nothing applies.
 */
package com.solberix.common.impl.helper.filter;

import com.solberix.foundation.api.bean.value.date.DateDynamicValueBean;
import com.solberix.foundation.api.bean.value.date.DateStaticValueBean;
import com.solberix.foundation.api.bean.value.date.DateValueWrapperBean;
import com.solberix.spider.common.api.structure.value.parser.DateGroup;
import com.solberix.spider.common.api.structure.value.parser.DateSlotValue;
import com.solberix.spider.common.api.structure.value.parser.DoubleDateSlotContainer;
import com.solberix.spider.common.api.structure.value.parser.DynamicDateValue;
import com.solberix.spider.common.api.structure.value.parser.NullDateSlotValue;
import com.solberix.spider.common.api.structure.value.parser.SingleDateSlotValue;
import com.solberix.spider.common.api.structure.value.parser.StaticDateValue;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;
import com.solberix.utils.data.NullUtils;

import java.util.Calendar;
import java.util.Objects;

public class DateFilterTranslator {

    /**
     * Goes through translateDateFilterBean, so an empty bean yields whatever getTime returns for a
     * NullDateSlotValue. A null calendar becomes a null result.
     */
    public static Long translateTime(DateValueWrapperBean dateFilterValueWrapperBean) {
        SingleDateSlotValue slotValue = translateDateFilterBean(dateFilterValueWrapperBean);
        Calendar calendar = slotValue.getTime();
        return NullUtils.isNull(calendar) ? null : calendar.getTimeInMillis();
    }

    /**
     * The value counts as empty only if every field the static builder reads, plus period, is
     * empty; one filled field is enough to build a value.
     */
    private static boolean checkDateStaticFilterBeanValueNull(DateStaticValueBean value) {
        if (Objects.isNull(value)) {
            return true;
        }
        return StringUtils.isEmpty(value.getYear())
                && StringUtils.isEmpty(value.getMonth())
                && StringUtils.isEmpty(value.getDay())
                && StringUtils.isEmpty(value.getHour())
                && StringUtils.isEmpty(value.getMinute())
                && StringUtils.isEmpty(value.getSecond())
                && StringUtils.isEmpty(value.getPeriod())
                && StringUtils.isEmpty(value.getQuarter());
    }

    /**
     * Period also counts as content here, though createDynamicDate does not read it, while
     * position is not checked.
     */
    private static boolean checkDateDynamicFilterBeanValueNull(DateDynamicValueBean value) {
        if (Objects.isNull(value)) {
            return true;
        }
        return StringUtils.isEmpty(value.getYear())
                && StringUtils.isEmpty(value.getMonth())
                && StringUtils.isEmpty(value.getDay())
                && StringUtils.isEmpty(value.getWeek())
                && StringUtils.isEmpty(value.getPeriod())
                && StringUtils.isEmpty(value.getQuarter())
                && StringUtils.isEmpty(value.getWorkDay());
    }

    /**
     * Each empty string field becomes -2147483641 through parseInt, and non-numeric text throws
     * NumberFormatException.
     */
    public static SingleDateSlotValue createDynamicDate(DateDynamicValueBean value) {
        DynamicDateValue dateValue = new DynamicDateValue();
        dateValue.setYear(parseInt(value.getYear()));
        dateValue.setQuarter(parseInt(value.getQuarter()));
        dateValue.setMonth(parseInt(value.getMonth()));
        dateValue.setWeek(parseInt(value.getWeek()));
        dateValue.setDay(parseInt(value.getDay()));
        dateValue.setWorkDay(parseInt(value.getWorkDay()));
        dateValue.setPosition(value.getPosition());
        return dateValue.build();
    }

    public static SingleDateSlotValue createStaticCalendar(DateStaticValueBean value) {
        StaticDateValue dateValue = new StaticDateValue();
        dateValue.setYear(parseInt(value.getYear()));
        dateValue.setMonth(parseInt(value.getMonth()));
        dateValue.setQuarter(parseInt(value.getQuarter()));
        dateValue.setDay(parseInt(value.getDay()));
        dateValue.setHour(parseInt(value.getHour()));
        dateValue.setMinute(parseInt(value.getMinute()));
        dateValue.setSecond(parseInt(value.getSecond()));
        return dateValue.build();
    }

    /**
     * Type 1 casts the value to the static bean and type 2 to the dynamic bean. Any other type, or
     * a bean whose fields are all empty, falls through to a new NullDateSlotValue.
     */
    public static SingleDateSlotValue translateDateFilterBean(DateValueWrapperBean dateValueBean) {
        if (null != dateValueBean && null != dateValueBean.getValue()) {
            switch (dateValueBean.getType()) {
                case 1:
                    DateStaticValueBean staticValue = (DateStaticValueBean) dateValueBean.getValue();
                    if (!checkDateStaticFilterBeanValueNull(staticValue)) {
                        return createStaticCalendar(staticValue);
                    }
                    break;
                case 2:
                    DateDynamicValueBean dynamicFilterBeanValue = (DateDynamicValueBean) dateValueBean.getValue();
                    if (!checkDateDynamicFilterBeanValueNull(dynamicFilterBeanValue)) {
                        return createDynamicDate(dynamicFilterBeanValue);
                    }
                    break;
                default:
                    break;
            }
        }
        return new NullDateSlotValue();
    }

    /**
     * Uses the same mapping as DateFilterParseUtils.parseInt.
     */
    public static int parseInt(String value) {
        return StringUtils.isEmpty(value) ? -2147483641 : Integer.parseInt(value);
    }


    public static int parseInt(Integer value) {
        return value == null ? -2147483641 : value;
    }

    /**
     * "Before" uses the slot's right calendar, while "after" uses its left one.
     */
    public static Calendar getBeforeFromDateSlotValue(DateSlotValue slotValue) {
        return slotValue.getRight();
    }

    public static Calendar getAfterFromDateSlotValue(DateSlotValue slotValue) {
        return slotValue.getLeft();
    }

    public static Long getTimeMillsFromCalender(Calendar calendar) {
        return NullUtils.isNull(calendar) ? null : calendar.getTimeInMillis();
    }

    /**
     * Maps date groups to the codes used by ConditionParseUtils: YEAR to 6, QUARTER to 7, MONTH to
     * 8, WEEK to 12 and DAY to 10, with null or other groups giving -2147483641. Code 10 falls to
     * the default branch of the ConditionParseUtils date switches, which returns null.
     */
    public static int getFineDateGroup(DateGroup dateGroup) {
        if (dateGroup != null) {
            switch (dateGroup) {
                case YEAR:
                    return 6;
                case MONTH:
                    return 8;
                case QUARTER:
                    return 7;
                case WEEK:
                    return 12;
                case DAY:
                    return 10;
                default:
                    break;

            }
        }
        return -2147483641;
    }

    /**
     * Slot values other than SingleDateSlotValue count as legal, and single values defer to their
     * own check.
     */
    public static boolean isLegalValue(DateSlotValue slotValue) {
        return !(slotValue instanceof SingleDateSlotValue) || ((SingleDateSlotValue) slotValue).isLegalValue();
    }

    /**
     * Only a DoubleDateSlotContainer whose offset period equals 28 counts; everything else gives
     * false.
     */
    public static boolean isPeriodValue(DateSlotValue slotValue) {
        if (slotValue instanceof DoubleDateSlotContainer) {
            DynamicDateValue offset = ((DoubleDateSlotContainer) slotValue).getOffset();
            return CompareUtils.isEqual(offset.getPeriod(), 28);
        }
        return false;
    }

    /**
     * Subtracts the period and one more second; e.g. a calendar at T with period 60000 gives T -
     * 61000. A null calendar gives null, and period must be non-null because it is unboxed.
     */
    public static Long getTimeMillFromSlotValue(Calendar calendar, Long period) {
        return NullUtils.isNull(calendar) ? null : calendar.getTimeInMillis() - period-DateFilterParseUtils.ONE_SECOND_MILLS;
    }

    /**
     * Returns end minus start in milliseconds, which is negative when end precedes start.
     */
    public static Long calculatePeriod(Calendar start, Calendar end) {
        return end.getTimeInMillis() - start.getTimeInMillis();
    }

    /**
     * Returns the value of the slot's finest group as reported by getMinGroup, or null for other
     * slot kinds.
     */
    public static Object getMinDateGroupValue(DateSlotValue slotValue) {
        if (slotValue instanceof SingleDateSlotValue) {
            DateGroup dateGroup = ((SingleDateSlotValue) slotValue).getMinGroup();
            return ((SingleDateSlotValue) slotValue).getGroupValue(dateGroup);
        }
        return null;
    }

    /**
     * Takes the same group as getMinDateGroupValue and maps it through getFineDateGroup.
     */
    public static int getMinFineDateGroup(DateSlotValue slotValue) {
        if (slotValue instanceof SingleDateSlotValue) {
            DateGroup dateGroup = ((SingleDateSlotValue) slotValue).getMinGroup();
            return getFineDateGroup(dateGroup);
        }
        return -2147483641;
    }

    /**
     * Adds one millisecond, like DateFilterParseUtils.formatRight.
     */
    public static long formatRight(long timeMills) {
        return timeMills + 1L;
    }
}
