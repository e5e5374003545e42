/*
 * Stores a fixed date and time as seven text parts, from year down to second with quarter
 * included, and builds them into a runtime date value. toBean copies each part into a
 * DateStaticValueBean and wraps it in a DateStaticValueWrapperBean. That wrapper is returned as
 * the shared DateValueWrapperBean type used by the equal and not-equal date filters.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.value;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.foundation.api.bean.value.date.DateStaticValueBean;
import com.solberix.foundation.api.bean.value.date.DateStaticValueWrapperBean;
import com.solberix.foundation.api.bean.value.date.DateValueWrapperBean;

/**
 * A fixed date and time.
 */
public class DateStaticFilterBeanValueConf extends DateFilterBeanConf {
    /**
     * Every part is text and starts as null; no parsing or range check happens here, so a month of
     * 13 would be copied to the bean unchanged.
     */
    private Conf<String> year = Holders.simple((String) null);
    /**
     * Quarter is stored next to month, and nothing here checks that the two agree.
     */
    private Conf<String> quarter = Holders.simple((String) null);
    private Conf<String> month = Holders.simple((String) null);
    private Conf<String> day = Holders.simple((String) null);
    private Conf<String> hour = Holders.simple((String) null);
    private Conf<String> minute = Holders.simple((String) null);
    private Conf<String> second = Holders.simple((String) null);

    public String getYear() {
        return year.get();
    }

    public void setYear(String year) {
        this.year.set(year);
    }

    public String getQuarter() {
        return quarter.get();
    }

    public void setQuarter(String quarter) {
        this.quarter.set(quarter);
    }

    public String getMonth() {
        return month.get();
    }

    public void setMonth(String month) {
        this.month.set(month);
    }

    public String getDay() {
        return day.get();
    }

    public void setDay(String day) {
        this.day.set(day);
    }

    public String getHour() {
        return hour.get();
    }

    public void setHour(String hour) {
        this.hour.set(hour);
    }

    public String getMinute() {
        return minute.get();
    }

    public void setMinute(String minute) {
        this.minute.set(minute);
    }

    public String getSecond() {
        return second.get();
    }

    public void setSecond(String second) {
        this.second.set(second);
    }

    /**
     * With only year and month set, the inner bean holds those two strings and null for quarter,
     * day, hour, minute and second.
     */
    @Override
    public DateValueWrapperBean toBean() {
        // Each getter result is copied field by field, so a part added to this class must also be
        // copied here.
        DateStaticValueBean value = new DateStaticValueBean();
        value.setYear(getYear());
        value.setQuarter(getQuarter());
        value.setMonth(getMonth());
        value.setDay(getDay());
        value.setHour(getHour());
        value.setMinute(getMinute());
        value.setSecond(getSecond());
        // Wrapping gives the result the same DateValueWrapperBean return type as the dynamic and
        // empty values.
        DateStaticValueWrapperBean bean = new DateStaticValueWrapperBean();
        bean.setValue(value);
        return bean;
    }
}
