/*
 * Converts a date filter value bean into a SingleDateSlotValue. translateDateFilterBean is the
 * entry point. It reads the wrapper's type code, casts the wrapped value to the static or dynamic
 * bean, and runs the matching empty check. That check decides between building a StaticDateValue
 * or DynamicDateValue and returning a NullDateSlotValue. The create methods copy each string part
 * through DateFilterTranslator.parseInt into a builder object and finish with build.
 */
package com.solberix.common.api.authority.filter.adapter;

import com.solberix.common.impl.helper.filter.DateFilterTranslator;
import com.solberix.foundation.api.bean.value.date.DateDynamicValueBean;
import com.solberix.foundation.api.bean.value.date.DateStaticValueBean;
import com.solberix.foundation.api.bean.value.date.DateValueWrapperBean;
import com.solberix.spider.common.api.structure.value.parser.DynamicDateValue;
import com.solberix.spider.common.api.structure.value.parser.NullDateSlotValue;
import com.solberix.spider.common.api.structure.value.parser.SingleDateSlotValue;
import com.solberix.spider.common.api.structure.value.parser.StaticDateValue;
import com.solberix.utils.StringUtils;

import java.util.Objects;

public class DateFilterBeanParseUtils {


    /**
     * A null bean, or one whose eight string parts are all empty, counts as no value. Any single
     * non-empty part, period or quarter included, makes the bean count as set.
     */
    private static boolean checkDateStaticFilterBeanValueNull(DateStaticValueBean value) {
        if (Objects.isNull(value)) {
            return true;
        }
        return StringUtils.isEmpty(value.getYear()) && StringUtils.isEmpty(value.getMonth()) && StringUtils.isEmpty(value.getDay())
                && StringUtils.isEmpty(value.getHour()) && StringUtils.isEmpty(value.getMinute())
                && StringUtils.isEmpty(value.getSecond()) && StringUtils.isEmpty(value.getPeriod()) && StringUtils.isEmpty(value.getQuarter());
    }

    /**
     * Same test for dynamic beans, over seven parts including week and work day. Position is not
     * checked, so a bean with only a position set is treated as empty.
     */
    private static boolean checkDateDynamicFilterBeanValueNull(DateDynamicValueBean value) {
        if (Objects.isNull(value)) {
            return true;
        }
        return StringUtils.isEmpty(value.getYear()) && StringUtils.isEmpty(value.getMonth()) && StringUtils.isEmpty(value.getDay())
                && StringUtils.isEmpty(value.getWeek()) && StringUtils.isEmpty(value.getPeriod()) && StringUtils.isEmpty(value.getQuarter()) &&
                StringUtils.isEmpty(value.getWorkDay());
    }

    /**
     * The bean is dereferenced without a null check, so callers must pass a non-null value;
     * translateDateFilterBean only calls this after its own checks. Position is copied as is,
     * while every other part is parsed from its string form.
     */
    public static SingleDateSlotValue createDynamicDate(DateDynamicValueBean value) {
        DynamicDateValue dateValue = new DynamicDateValue();
        dateValue.setYear(DateFilterTranslator.parseInt(value.getYear()));
        dateValue.setQuarter(DateFilterTranslator.parseInt(value.getQuarter()));
        dateValue.setMonth(DateFilterTranslator.parseInt(value.getMonth()));
        dateValue.setWeek(DateFilterTranslator.parseInt(value.getWeek()));
        dateValue.setDay(DateFilterTranslator.parseInt(value.getDay()));
        dateValue.setWorkDay(DateFilterTranslator.parseInt(value.getWorkDay()));
        dateValue.setPosition(value.getPosition());
        return dateValue.build();
    }

    /**
     * Static counterpart: year, month, quarter, day, hour, minute and second are each parsed from
     * text and set before build. Callers must pass a non-null bean.
     */
    public static SingleDateSlotValue createStaticCalendar(DateStaticValueBean value) {
        StaticDateValue dateValue = new StaticDateValue();
        dateValue.setYear(DateFilterTranslator.parseInt(value.getYear()));
        dateValue.setMonth(DateFilterTranslator.parseInt(value.getMonth()));
        dateValue.setQuarter(DateFilterTranslator.parseInt(value.getQuarter()));
        dateValue.setDay(DateFilterTranslator.parseInt(value.getDay()));
        dateValue.setHour(DateFilterTranslator.parseInt(value.getHour()));
        dateValue.setMinute(DateFilterTranslator.parseInt(value.getMinute()));
        dateValue.setSecond(DateFilterTranslator.parseInt(value.getSecond()));
        return dateValue.build();
    }


    /**
     * Falls back to NullDateSlotValue when the wrapper or its value is null, when the type code is
     * neither 1 nor 2, or when the selected bean has no non-empty part. Example: type 2 with only
     * week set builds a dynamic value, while type 2 with every part empty returns the null slot.
     */
    public static SingleDateSlotValue translateDateFilterBean(DateValueWrapperBean dateValueBean) {
        if (null != dateValueBean && null != dateValueBean.getValue()) {
            switch (dateValueBean.getType()) {
                // static date value
                case 1:
                    // Type 1 must wrap a DateStaticValueBean, or this cast throws
                    // ClassCastException.
                    DateStaticValueBean staticValue = (DateStaticValueBean) dateValueBean.getValue();
                    if (!checkDateStaticFilterBeanValueNull(staticValue)) {
                        return createStaticCalendar(staticValue);
                    }
                    break;
                // dynamic date value
                case 2:
                    // Type 2 must wrap a DateDynamicValueBean, or this cast throws
                    // ClassCastException.
                    DateDynamicValueBean dynamicFilterBeanValue = (DateDynamicValueBean) dateValueBean.getValue();
                    if (!checkDateDynamicFilterBeanValueNull(dynamicFilterBeanValue)) {
                        return createDynamicDate(dynamicFilterBeanValue);
                    }
                    break;
            }
        }
        return new NullDateSlotValue();
    }
}
