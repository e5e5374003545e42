/*
 * Stores the parts of a dynamic date as six text offsets and an integer position, and builds them
 * into a runtime date value. The six offsets cover year, quarter, month, week, day and work day.
 * Each part sits in its own holder with a getter and setter. toBean copies all seven into a
 * DateDynamicValueBean and wraps that in a DateDynamicValueWrapperBean. The wrapper is returned as
 * the shared DateValueWrapperBean type, so the equal and not-equal date filters handle it the same
 * way as static and empty dates.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.value;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.foundation.api.bean.value.date.DateDynamicValueBean;
import com.solberix.foundation.api.bean.value.date.DateDynamicValueWrapperBean;
import com.solberix.foundation.api.bean.value.date.DateValueWrapperBean;

/**
 * A date relative to today: the offset per unit and the position within the period.
 */
public class DateDynamicFilterBeanValueConf extends DateFilterBeanConf {
    /**
     * Each unit is kept as text, not a number, and starts as null; nothing here parses or checks
     * it.
     */
    private Conf<String> year = Holders.simple((String) null);
    private Conf<String> quarter = Holders.simple((String) null);
    private Conf<String> month = Holders.simple((String) null);
    private Conf<String> week = Holders.simple((String) null);
    private Conf<String> day = Holders.simple((String) null);
    /**
     * Work days are held apart from day and copied to the bean's own setWorkDay.
     */
    private Conf<String> workDay = Holders.simple((String) null);
    /**
     * Starts at 0 rather than null, so getPosition can unbox it to an int.
     */
    private Conf<Integer> position = Holders.simple(0);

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

    public String getWeek() {
        return week.get();
    }

    public void setWeek(String week) {
        this.week.set(week);
    }

    public String getDay() {
        return day.get();
    }

    public void setDay(String day) {
        this.day.set(day);
    }

    public String getWorkDay() {
        return workDay.get();
    }

    public void setWorkDay(String workDay) {
        this.workDay.set(workDay);
    }

    public int getPosition() {
        return position.get();
    }

    public void setPosition(int position) {
        this.position.set(position);
    }

    /**
     * With nothing set, this yields a wrapper whose value has six null strings and position 0.
     */
    @Override
    public DateValueWrapperBean toBean() {
        // Fields are copied one by one, so a new field added to this class must also be copied
        // here or it will not reach the bean.
        DateDynamicValueBean value = new DateDynamicValueBean();
        value.setYear(getYear());
        value.setQuarter(getQuarter());
        value.setMonth(getMonth());
        value.setWeek(getWeek());
        value.setDay(getDay());
        value.setWorkDay(getWorkDay());
        value.setPosition(getPosition());
        // Wrapping gives the result the same DateValueWrapperBean type as static and empty dates,
        // which is what toBean's callers take.
        DateDynamicValueWrapperBean bean = new DateDynamicValueWrapperBean();
        bean.setValue(value);
        return bean;
    }
}
